/*
 * Hosts the scrollable list of time cards and opens a card's detail screen when a row is tapped.
 * The adapter loads its own data from TimeCard. It is registered on the app event bus while the
 * view exists, so change events reload the list, and it is unregistered in onDestroyView.
 */
package com.lorlazo.app.timetracking.timesheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class TimesheetFragment extends Fragment implements TimesheetAdapter.TimesheetAdapterListener {

    private Realm realm;
    private TimesheetAdapter mTimesheetAdapter;
    private RealmResults<TimeCard> clockEntries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes Realm before onCreateView asks for the default instance.
        Realm.init(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timesheet, container, false);
        RecyclerView timesheetRecyclerView = (RecyclerView) view.findViewById(R.id.timesheetListCard);
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change its
        // own size, so it can skip re-measuring.
        timesheetRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        timesheetRecyclerView.setLayoutManager(llm);

        realm = Realm.getDefaultInstance();
        clockEntries = fetchTimeSheets(realm);

        mTimesheetAdapter = new TimesheetAdapter(this);
        timesheetRecyclerView.setAdapter(mTimesheetAdapter);
        // Loads the list at once rather than waiting for the first change event.
        mTimesheetAdapter.fetchAllTimeEntries();

        if (realm != null) {
            realm.close();
            realm = null;
        }

        EventBus.getInstance().register(mTimesheetAdapter);

        return view;
    }


    @Override
    public void onItemTapped(String timeCardId) {

        // Pushes the detail screen onto the enclosing navigation stack, keyed by the card's local
        // id.
        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        TimesheetDetailFragment timesheetDetailFragment = TimesheetDetailFragment.newInstance(timeCardId);
        topLevel.pushFragment(timesheetDetailFragment);

    }

    private RealmResults<TimeCard> fetchTimeSheets(Realm realm) {
        // Newest cards come first, ordered by the start field.
        return realm.where(TimeCard.class).findAll().sort("start", Sort.DESCENDING);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Any open instance is closed before the view goes away, and setting the field to null
        // keeps onDestroy from closing it again.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroyView();
        EventBus.getInstance().unregister(mTimesheetAdapter);
    }

}
