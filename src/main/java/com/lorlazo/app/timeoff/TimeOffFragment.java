/*
 * Shows the user's time off entries in a list backed by TimeOffAdapter and lets the user start a
 * new entry or delete one. The adapter is created and loaded in onCreateView and registered with
 * EventBus there, then unregistered in onDestroyView. Tapping an item asks for confirmation, then
 * deletes the entry from Realm and, if the server already knows it, also sends a delete request.
 * The menu action pushes TimeOffDetailFragment with a null id, which makes that screen create a
 * new entry.
 */
package com.lorlazo.app.timeoff;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeOffEntry;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import org.json.JSONObject;

/**
 * has the list of time off, lets a user create a time off, or delete a timeoff
 */
public class TimeOffFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener, TimeOffAdapter.TimeOffAdapterListener {

    /**
     * Created in onCreateView, so it stays null before the view exists; deleteTimeOff checks for
     * that.
     */
    private TimeOffAdapter mTimeOffFragmentAdapter;

    public TimeOffFragment() {

    }

    public static TimeOffFragment newInstance() {
        return new TimeOffFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which supplies the create action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_off, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_time_off));

        RecyclerView recyclerView = view.findViewById(R.id.timeOffListCard);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mTimeOffFragmentAdapter = new TimeOffAdapter(this);
        recyclerView.setAdapter(mTimeOffFragmentAdapter);
        mTimeOffFragmentAdapter.fetchAllTimeOffEntries();
        // Registered after the first fetch; onDestroyView unregisters the same instance, so the
        // two calls must stay paired.
        EventBus.getInstance().register(mTimeOffFragmentAdapter);

        return view;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.time_off, menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_time_off_detail) {
            showTimeOffDetailDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every tap means a delete request, confirmed through a dialog; Cancel does nothing.
     */
    @Override
    public void onItemTapped(String timeOffId) {
        Context context = getContext();
        if (context == null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.should_delete_time_off)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    deleteTimeOff(timeOffId);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                }).create();
        alertDialog.show();
    }

    /**
     * @param timeOffId - the local id of the model
     */
    private void deleteTimeOff(String timeOffId) {
        // Uses its own Realm instance, closed in the finally block, since this fragment keeps none
        // open.
        Realm realm = Realm.getDefaultInstance();
        try {
            TimeOffEntry timeOffEntry = realm.where(TimeOffEntry.class)
                    .equalTo("id", timeOffId)
                    .findFirst();
            if (timeOffEntry != null) {
                // Only entries with a nonzero server id are sent to the server. The id is read
                // before the local delete, because a deleted Realm object can't be read. The local
                // row is removed at once without waiting for the server's reply.
                if (timeOffEntry.getTimeOffEntryId() != 0) {
                    makeDeleteRequestCall(timeOffEntry.getTimeOffEntryId());
                }
                realm.executeTransaction(realm1 -> {
                    timeOffEntry.deleteFromRealm();
                });
            }
        } finally {
            if (realm != null) realm.close();
        }

        // Reloads the list after the Realm is closed, so the deleted row disappears.
        if (mTimeOffFragmentAdapter != null) {
            mTimeOffFragmentAdapter.fetchAllTimeOffEntries();
            mTimeOffFragmentAdapter.notifyDataSetChanged();
        }
    }

    private void showTimeOffDetailDialog() {
        TopLevelNavFragment navFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        // A null id makes the detail screen create a new entry.
        navFragment.pushFragment(TimeOffDetailFragment.newInstance(null));
    }

    @Override
    public boolean onBackPress() {
        // Returns false, so this screen does not consume back presses.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(mTimeOffFragmentAdapter);
    }

    /**
     * The success listener ignores the reply, and the error listener only shows a Toast; the local
     * entry is already gone either way.
     */
    private void makeDeleteRequestCall(int timeOffEntryId) {
        class DeleteTimeOffResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
            }
        }

        DeleteTimeOffResponseListener successListener = new DeleteTimeOffResponseListener();

        ServiceCalls.getInstance().deleteTimeOff(timeOffEntryId, successListener, error -> {
            Context context = getContext();
            if (context == null) return;
            Toast.makeText(context, R.string.failed_to_delete_request_time_off, Toast.LENGTH_LONG).show();
        });
    }
}
