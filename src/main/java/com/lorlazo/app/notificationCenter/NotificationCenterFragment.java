/*
 * Top-level screen listing notification-center entries. Creating the view starts a sync through
 * the application's notification sync adapter, fills the list with an adapter that reads stored
 * notifications, and registers that adapter on the event bus so change events reload it;
 * onDestroyView unregisters it, tying the pair to the view's lifetime. Tapping an unread row
 * reaches onItemTapped, which asks the server to mark it read, and only when the server answers is
 * the local Realm record flagged read and the list redrawn. Back presses are not consumed here.
 */
package com.lorlazo.app.notificationCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.NotificationCenter;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import org.json.JSONObject;

public class NotificationCenterFragment extends TopLevelNavFragment.ToolbarFragment implements
        TopLevelNavFragment.OnBackPressListener,
        NotificationCenterListAdapter.NotificationCenterListAdapterListener {
    private NotificationCenterListAdapter mNotificationCenterListAdapter;

    public static NotificationCenterFragment newInstance() {
        return new NotificationCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Application.getInstance();
        // The sync runs alongside the initial load below; the adapter, once registered, reloads
        // whenever a change event is posted.
        Application.getNotificationCenterSyncAdapter().performSync();
        final View v = inflater.inflate(R.layout.fragment_notification_center, container, false);
        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_notification_center));
        final RecyclerView notificationCenterRecyclerView =
                (RecyclerView) v.findViewById(R.id.rvNotificationCenter);
        notificationCenterRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        notificationCenterRecyclerView.setLayoutManager(layoutManager);

        mNotificationCenterListAdapter = new NotificationCenterListAdapter(this);
        notificationCenterRecyclerView.setAdapter(mNotificationCenterListAdapter);
        // Stored notifications are loaded before registering, so the list shows existing data at
        // once instead of waiting for the first event.
        mNotificationCenterListAdapter.fetchAllNotification();
        EventBus.getInstance().register(mNotificationCenterListAdapter);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering in onDestroyView matches the registration in onCreateView, so a recreated
        // view never leaves two adapters subscribed.
        EventBus.getInstance().unregister(mNotificationCenterListAdapter);
    }

    @Override
    public void onItemTapped(NotificationCenter notificationCenter) {
        markAsRead(notificationCenter);

    }

    private void markAsRead(final NotificationCenter notificationCenter){
        // The listener is a local class so onResponse can reach the tapped notification through
        // the captured final parameter.
        class NotificationCenterResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(final JSONObject response) {
                // A fresh Realm instance is opened for the transaction and closed right after it.
                final Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The read flag is set inside the transaction because Realm allows changes
                        // to stored objects only there, and insertOrUpdate writes the object back
                        // whether or not it is managed.
                        notificationCenter.setRead(true);
                        realm.insertOrUpdate(notificationCenter);
                        // Redrawing switches the row to the read background and stops later taps
                        // from calling the listener again.
                        NotificationCenterFragment.this.mNotificationCenterListAdapter.notifyDataSetChanged();
                    }
                });
                realm.close();
            }
        }
        final NotificationCenterResponseListener responseListener = new NotificationCenterResponseListener();
        // An error response changes nothing locally, so the item stays unread and tapping it sends
        // the request again.
        ServiceCalls.getInstance().readNotificationCenter(notificationCenter.getNotificationServerId(), responseListener, new ServiceCalls.ErrorListener() {
            @Override
            public void onErrorResponse(ServiceCalls.ServiceCallError error) {
            }
        });



    }

    @Override
    public boolean onBackPress() {
        // Returning false leaves the back press to the host's normal handling.
        return false;
    }


}
