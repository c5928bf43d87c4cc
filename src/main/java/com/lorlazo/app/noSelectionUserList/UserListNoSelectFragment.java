/*
 * Shows a read-only vertical list of users picked by server id inside a modal screen. newInstance
 * stores the id list in the arguments bundle, and onCreateModalView reads it back, builds the
 * RecyclerView and has a UserListNoSelectionAdapter load the matching users from the local Realm
 * store before attaching it. The toolbar gets a title and a search menu whose listener returns
 * false from both callbacks, so the SearchView keeps its default handling. When the view is torn
 * down the soft keyboard is dismissed first.
 */
package com.lorlazo.app.noSelectionUserList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;

public class UserListNoSelectFragment extends ModalFragment {
    private static final String TAG = UserListNoSelectFragment.class.getSimpleName();

    /**
     * Same key is used for writing the ids in newInstance and reading them in onCreateModalView,
     * so the two must stay in step.
     */
    public final static String ARG_USER_IDS = "User_Id";

    private UserListNoSelectionAdapter mUserListAdapter;

    private ArrayList<Integer> userIds = null;

    private boolean mHasDarkBorders;

    /**
     * The ids go through setArguments rather than a constructor because the system recreates
     * fragments with the no-argument constructor and restores only the arguments bundle.
     */
    public static UserListNoSelectFragment newInstance(ArrayList<Integer> userIds) {
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_USER_IDS, userIds);
        UserListNoSelectFragment fragment = new UserListNoSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        final View v = inflater.inflate(R.layout.fragment_user_selection, container, false);

        RecyclerView timeCardsRecyclerView = v.findViewById(R.id.userCard);
        // Fixed size tells the RecyclerView that changes to its items never resize the view
        // itself, which skips a layout pass.
        timeCardsRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        timeCardsRecyclerView.setLayoutManager(layoutManager);

        // The user ids always come from the creation arguments. A restored state bundle takes
        // precedence for the border setting, read with the same key.
        if (state != null) {
            userIds = getArguments().getIntegerArrayList(ARG_USER_IDS);
            mHasDarkBorders = state.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            final Bundle args = getArguments();
            userIds = args.getIntegerArrayList(ARG_USER_IDS);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }

        // The adapter loads users synchronously here, so the first layout after setAdapter already
        // has its rows.
        mUserListAdapter = new UserListNoSelectionAdapter();
        mUserListAdapter.fetchUsersWithId(userIds);

        timeCardsRecyclerView.setAdapter(mUserListAdapter);

        final Toolbar toolbar = v.findViewById(R.id.toolbar);
        setUpToolbar(toolbar);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Hides any keyboard the search field opened, while the fragment still has its activity.
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }

    private void setUpToolbar(final Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.users));

        toolbar.inflateMenu(R.menu.user_search);
        final MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        final SearchView searchView = (SearchView)searchItem.getActionView();
        // Returning false from both callbacks leaves the query to the SearchView's default
        // behaviour; the list itself is never filtered.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });
    }
}
