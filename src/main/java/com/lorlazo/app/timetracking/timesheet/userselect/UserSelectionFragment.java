/*
 * A modal screen for picking one user from a list that can be searched by name. Choosing a user
 * closes the screen and reports that user's id. newInstance keeps the listener in a field and
 * attaches an empty arguments bundle, and onCreateModalView reads the stored id and border flag
 * and then loads all users. A tap reaches userSelected through the adapter. userSelected dismisses
 * the keyboard, pops this fragment from the top-level navigation, and then tells the listener.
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
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

public class UserSelectionFragment extends ModalFragment implements UserListAdapter.UserListAdapterListener {

    private static final String TAG = UserSelectionFragment.class.getSimpleName();

    /**
     * Bundle key for the chosen id. newInstance never sets it, so reading it from fresh arguments
     * gives Bundle's default of 0.
     */
    public static final String ARG_USER_ID = "User_Id";

    private UserListAdapter mUserListAdapter;
    private boolean mHasDarkBorders;
    private UserSelectionListener mListener;
    /**
     * Last chosen server user id. It starts from saved state or arguments, which is 0 when the key
     * is absent, and is replaced by each tap.
     */
    private int mSelectedUserId;

    public interface UserSelectionListener {
        void userSelected(int selectedUserId);
    }

    /**
     * An empty bundle is still attached, so getArguments in onCreateModalView returns a bundle
     * rather than null.
     */
    public static UserSelectionFragment newInstance(UserSelectionListener listener) {
        Bundle args = new Bundle();

        UserSelectionFragment fragment = new UserSelectionFragment();
        fragment.setListener(listener);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_selection, container, false);

        RecyclerView userCardView = view.findViewById(R.id.userCard);
        userCardView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userCardView.setLayoutManager(layoutManager);

        // Saved state takes precedence over the arguments. Both reads fall back to 0 and false
        // when their keys are missing.
        if (savedInstanceState != null) {
            mSelectedUserId = savedInstanceState.getInt(ARG_USER_ID);
            mHasDarkBorders = savedInstanceState.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            Bundle args = getArguments();
            mSelectedUserId = args.getInt(ARG_USER_ID);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }

        // Unlike the multi-select screen, nothing is seeded into the adapter, because a single
        // choice ends the screen and needs no checked rows.
        mUserListAdapter = new UserListAdapter(this);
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
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.users));
        toolbar.inflateMenu(R.menu.user_search);

        Menu toolbarMenu = toolbar.getMenu();

        SearchView actionSearch = (SearchView) toolbarMenu.findItem(R.id.action_search).getActionView();

        actionSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty or null query shows all users, and any other text filters on each
                // change. For example, "jo" calls fetchUsersWithName("jo"), and deleting it
                // reloads the full list. Returning false lets the SearchView handle the event as
                // well.
                if (newText == null || newText.length() == 0) {
                    mUserListAdapter.fetchUsers();
                } else {
                    mUserListAdapter.fetchUsersWithName(newText);
                }

                return false;
            }
        });
    }

    public void setListener(UserSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void userSelected(int selectedUserId) {
        // The keyboard is dismissed first, since the search box may have focus when a row is
        // tapped.
        ViewUtils.dismissKeyboard(getActivity());
        mSelectedUserId = selectedUserId;
        // The screen is popped before the listener is told. The call is skipped when no listener
        // is set, for example after the framework recreates the fragment without setListener.
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
        if (mListener != null) {
            mListener.userSelected(mSelectedUserId);
        }
    }
}
