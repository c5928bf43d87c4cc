/*
 * A modal screen for picking several users. It starts from ids passed in the arguments and has a
 * toolbar search box that narrows the list by name. newInstance keeps the listener in a field and
 * puts the starting ids under ARG_USER_IDS. onCreateModalView reads the ids back, seeds the
 * adapter's selected set and loads all users. Each toggle in the adapter comes back through
 * usersSelected, which forwards the full current selection to the listener and leaves the screen
 * open.
 */
package com.lorlazo.app.timetracking.timesheet.userselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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
import java.util.HashSet;
import java.util.List;

public class MultiUserSelectionFragment extends ModalFragment implements MultiUserListAdapter.MultiUserListAdapterListener {

    private static final String TAG = MultiUserSelectionFragment.class.getSimpleName();

    /**
     * Bundle key for the selection list, read from both the saved state and the arguments.
     */
    public static final String ARG_USER_IDS = "User_Ids";

    private MultiUserListAdapter mUserListAdapter;
    private boolean mHasDarkBorders;
    private MultiUserSelectionListener mListener;
    /**
     * Latest selection. It is set from saved state or arguments, then replaced with the adapter's
     * full list on every toggle.
     */
    private List<Integer> mSelectedUserIds;

    public interface MultiUserSelectionListener {
        void usersSelected(List<Integer> selectedUserIds);
    }

    /**
     * userIds must not be null, because onCreateModalView copies it into a HashSet, and that
     * constructor throws on null.
     */
    public static MultiUserSelectionFragment newInstance(MultiUserSelectionListener listener, ArrayList<Integer> userIds) {
        Bundle args = new Bundle();

        MultiUserSelectionFragment fragment = new MultiUserSelectionFragment();
        // The listener is held only in a field, not in the arguments bundle, so a fragment
        // recreated by the framework starts with none until setListener is called.
        fragment.setListener(listener);

        args.putIntegerArrayList(ARG_USER_IDS, userIds);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_user_selection, container, false);

        RecyclerView userCardView = view.findViewById(R.id.userCard);
        userCardView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userCardView.setLayoutManager(layoutManager);

        // Saved state takes precedence. The arguments are the fallback when the saved bundle has
        // no list under ARG_USER_IDS.
        if (savedInstanceState != null) {
            mSelectedUserIds = savedInstanceState.getIntegerArrayList(ARG_USER_IDS);
            if (mSelectedUserIds == null) {
                mSelectedUserIds = getArguments().getIntegerArrayList(ARG_USER_IDS);
            }
            mHasDarkBorders = savedInstanceState.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            Bundle args = getArguments();
            mSelectedUserIds = args.getIntegerArrayList(ARG_USER_IDS);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }

        mUserListAdapter = new MultiUserListAdapter(this);
        // The adapter's set is replaced with a copy of the starting ids before the adapter is
        // attached, so the first bind already shows those rows checked. Because it is a copy,
        // toggles never change the list held in the arguments.
        mUserListAdapter.selectedUserIds = new HashSet<>(mSelectedUserIds);
        mUserListAdapter.fetchUsers();
        userCardView.setAdapter(mUserListAdapter);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setUpToolbar(toolbar);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is dismissed before the view is torn down, since the search box may still
        // have focus.
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.users));
        toolbar.inflateMenu(R.menu.user_search);

        Menu toolbarMenu = toolbar.getMenu();

        // The SearchView is the action view of the action_search item in the inflated user_search
        // menu.
        SearchView actionSearch = (SearchView) toolbarMenu.findItem(R.id.action_search).getActionView();

        actionSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty or null query restores the full list, and any other text filters on
                // each change. For example, typing "an" calls fetchUsersWithName("an"), and
                // clearing the box reloads all users. Returning false leaves the rest of the
                // handling to the SearchView.
                if (newText == null || newText.length() == 0) {
                    mUserListAdapter.fetchUsers();
                } else {
                    mUserListAdapter.fetchUsersWithName(newText);
                }

                return false;
            }
        });
    }

    public void setListener(MultiUserSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void usersSelected(List<Integer> selectedUserIds) {
        ViewUtils.dismissKeyboard(getActivity());
        mSelectedUserIds = selectedUserIds;
        // mListener is null when the fragment was recreated or built without newInstance and
        // setListener was not called. In that case the selection is only stored.
        if (mListener != null) {
            mListener.usersSelected(mSelectedUserIds);
        }
    }
}
