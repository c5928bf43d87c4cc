/*
 * Binds notification-center records to rows that show a title and description, with a background
 * that reflects read state. fetchAllNotification replaces the list with
 * NotificationCenter.getAllNotifications() and redraws; the host calls it directly, and both
 * @Subscribe handlers call it on the main thread once the adapter is registered on the event bus.
 * Row clicks pass only unread items to the listener, which owns marking them read. getItem returns
 * null for any position outside the list.
 */
package com.lorlazo.app.notificationCenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.NotificationCenter;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCenterListAdapter extends RecyclerView.Adapter<NotificationCenterListAdapter.NotificationCenterViewHolder> {

    private List<NotificationCenter> mNotificationCenters;
    private Realm realm;
    private NotificationCenterListAdapterListener mListener;

    public NotificationCenterListAdapter(NotificationCenterListAdapterListener l) {
        mListener = l;
    }

    public void setListener(NotificationCenterListAdapterListener listener){
        mListener = listener;
    }

    public void fetchAllNotification() {
        // The whole list is swapped rather than merged, so any change redraws every row.
        mNotificationCenters = NotificationCenter.getAllNotifications();
        this.notifyDataSetChanged();
    }

    @Override
    public NotificationCenterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_center_item, parent, false);
        return new NotificationCenterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationCenterViewHolder viewHolder, int position) {
        final NotificationCenter notificationCenter = getItem(position);
        viewHolder.title.setText(notificationCenter.getTitle());
        viewHolder.date.setText(notificationCenter.getDescription());

        if (notificationCenter != null) {
            // Holders are recycled, so the click listener is set again on every bind; isRead is
            // checked at click time, so a row marked read after binding no longer calls the
            // listener.
            viewHolder.itemView.setOnClickListener((View.OnClickListener) view -> {
                if(!notificationCenter.isRead()) {
                    mListener.onItemTapped(notificationCenter);
                }
            });
            // Both branches set the colour explicitly because a recycled row would otherwise keep
            // the previous item's background.
            if (!notificationCenter.isRead()) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#d7e7f4"));
            } else {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * The bounds check makes out-of-range positions such as -1 (RecyclerView.NO_POSITION) return
     * null instead of throwing.
     */
    public NotificationCenter getItem(int position) {
        if (mNotificationCenters != null && position >= 0 && position < mNotificationCenters.size()) {
            return mNotificationCenters.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationCenters.size();
    }

    /**
     * Main-thread delivery is required because notifyDataSetChanged has to run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCenterChanged(SyncEvents.NotificationCenterChangeEvent event) {
        fetchAllNotification();
    }

    /**
     * The handler name is overloaded; the event bus picks the method by parameter type, so
     * announcement changes also trigger a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCenterChanged(SyncEvents.AnnouncementsChangedEvent event) {
        fetchAllNotification();
    }

    public class NotificationCenterViewHolder extends RealmViewHolder {
        TextView title;
        TextView date;
        TextView senderName;

        NotificationCenterViewHolder(View row) {
            super(row);
            title = row.findViewById(androidx.media.R.id.title);
            date = row.findViewById(R.id.sentDate);
            senderName = row.findViewById(R.id.sender_name);

        }
    }

    /**
     * Implemented by the host, whose onItemTapped receives only rows that were unread when tapped.
     */
    public interface NotificationCenterListAdapterListener {
        Activity getActivity();

        void onItemTapped(NotificationCenter notificationCenter);
    }

}
