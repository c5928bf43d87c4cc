/*
 * Top-level screen that lists announcements. Each time its view is created it asks the
 * announcement sync adapter to sync, builds a vertical RecyclerView backed by
 * AnnouncementListAdapter, and registers that adapter on the event bus so sync results refresh the
 * list. Taps come back through the adapter's listener interface and open
 * AnnouncementDetailFragment as a modal on the enclosing TopLevelNavFragment. The adapter is
 * registered in onCreateView and unregistered in onDestroyView, and these two must stay paired.
 */
package com.lorlazo.app.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

public class AnnouncementFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener,
                    AnnouncementListAdapter.AnnouncementListAdapterListener {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment AnnouncementFragment.
     */
    public static AnnouncementFragment newInstance() {
        return new AnnouncementFragment();
    }

    private AnnouncementListAdapter mAnnouncementAdapter;

    public AnnouncementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Application.getInstance();
        // A sync starts on every view creation; the list first shows what is already stored and
        // reloads when the adapter receives the change event.
        Application.getAnnouncementSyncAdapter().performSync();

        View root = inflater.inflate(R.layout.fragment_announcements, container, false);
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_announcements));
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.announcementListCard); //Get the recycler view
        // Lets RecyclerView skip relayout of itself when item contents change, since its own size
        // does not depend on them.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        mAnnouncementAdapter = new AnnouncementListAdapter(this);
        // Loaded before the adapter is attached so the first layout already has rows.
        mAnnouncementAdapter.fetchAllAnnouncement();
        recyclerView.setAdapter(mAnnouncementAdapter);
        // The adapter itself is the subscriber, so its onAnnouncementsChanged runs on each change
        // event until onDestroyView unregisters it.
        EventBus.getInstance().register(mAnnouncementAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before dropping the reference stops the bus from delivering events to an
        // adapter whose view is gone.
        if (mAnnouncementAdapter != null) {
            EventBus.getInstance().unregister(mAnnouncementAdapter);
            mAnnouncementAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemTapped(String announcementId) {
        // Walks up to the enclosing TopLevelNavFragment, which owns the modal stack the detail
        // screen is pushed onto.
        TopLevelNavFragment root = TopLevelNavFragment.findTopLevelNavFragment(this);
        root.pushModalFragment(AnnouncementDetailFragment.newInstance(announcementId));
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

}
