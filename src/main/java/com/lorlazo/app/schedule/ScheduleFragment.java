/*
 * Lists schedule entries in a vertical RecyclerView fed by ScheduleListAdapter. The adapter loads
 * its entries when the view is created and stays registered on the EventBus for as long as that
 * view exists. Tapping an item pushes ScheduleDetailFragment for that local id. The add menu item
 * pushes ScheduleEditFragment with a null id to create a new schedule.
 */
package com.lorlazo.app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.UserPermissionUtils;
import com.lorlazo.time_clock.R;

public class ScheduleFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener, ScheduleListAdapter.ScheduleAdapterListener {
    private ScheduleListAdapter mScheduleAdapter;

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_schedule));
        RecyclerView recyclerView = view.findViewById(R.id.scheduleListCard);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        setHasOptionsMenu(true);

        mScheduleAdapter = new ScheduleListAdapter(this);
        // Entries are fetched before the adapter is attached to the list.
        mScheduleAdapter.fetchScheduleEntries();

        recyclerView.setAdapter(mScheduleAdapter);

        // Registering the adapter lets it receive bus events; onDestroyView unregisters it, so
        // each created view pairs one register with one unregister.
        EventBus.getInstance().register(mScheduleAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule, menu);

        MenuItem addMenuItem = menu.findItem(R.id.action_schedule_add);

        // Add is hidden only for employees who lack schedule-management permission; non-employees
        // always see it.
        if(GlobalCache.getInstance().isEmployee() && !UserPermissionUtils.canManageSchedules()){
            addMenuItem.setVisible(false);
        }else{
            addMenuItem.setVisible(true);
        }
    }

    @Override
    public void onItemTapped(String localScheduleId) {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(ScheduleDetailFragment.newInstance(localScheduleId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(mScheduleAdapter);
    }

    @Override
    public boolean onBackPress() {
        // Returns false, reporting the back press as not handled by this fragment.
        return false;
    }

    private void showCreateEditScheduleFragment() {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(ScheduleEditFragment.newInstance(null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_schedule_add) {
            showCreateEditScheduleFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
