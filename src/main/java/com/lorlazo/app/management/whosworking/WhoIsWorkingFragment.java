/*
 * Lists the users who are currently clocked in, and opens a map for one of them when its row is
 * tapped. When the local list is empty, it is first filled from GlobalCache, so rows appear before
 * any network reply. getWhosWorking then asks ServiceCalls for a fresh list, in onCreate and again
 * in each onCreateView. A successful reply replaces the list with the parsed "data" array and
 * reloads the adapter, while errors leave the list as it is. A tap pushes a UserLocationsFragment
 * for the user at that position onto the top-level navigation stack.
 */
package com.lorlazo.app.management.whosworking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoIsWorkingFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener, WhoIsWorkingFragmentAdapter.WhoIsWorkingFragmentAdapterListener {

    private static final String TAG = WhoIsWorkingFragment.class.getSimpleName();

    private List<ClockedInUser> clockedInUsers = new ArrayList<>();
    private WhoIsWorkingFragmentAdapter mWhoIsWorkingFragmentAdapter;

    public static WhoIsWorkingFragment newInstance() {
        return new WhoIsWorkingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts a fetch before any view exists; onCreateView starts another one.
        getWhosWorking();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_who_is_working, container, false);
        final RecyclerView whoIsWorkingList = view.findViewById(R.id.whoIsWorkingListCard);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.action_whosworking));

        // Tells the RecyclerView that changes in its items do not change its own size, which lets
        // it skip some layout passes.
        whoIsWorkingList.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        whoIsWorkingList.setLayoutManager(mLayoutManager);

        mWhoIsWorkingFragmentAdapter = new WhoIsWorkingFragmentAdapter(this, getActivity());
        whoIsWorkingList.setAdapter(mWhoIsWorkingFragmentAdapter);
        // Fills from the cache only when empty, so a list already loaded from an earlier reply
        // survives view recreation.
        if (clockedInUsers.isEmpty() && GlobalCache.getInstance().clockedInUsers != null) {
            clockedInUsers.addAll(GlobalCache.getInstance().clockedInUsers);
        }
        mWhoIsWorkingFragmentAdapter.reload(clockedInUsers);
        // Refreshes the list each time the view is created.
        getWhosWorking();
        return view;
    }

    @Override
    public boolean onBackPress() {
        final TopLevelNavFragment navFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        navFragment.popFragment();
        return true;
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setUpEventListener((v) -> onBackPress());
        }
    }

    private void getWhosWorking() {
        // Parses the reply into clockedInUsers and then reloads the adapter with that same list.
        // If parsing throws, the reload is skipped.
        Response.Listener<JSONObject> successListener = response -> {
            try {
                handleSuccessfulGetWhosWorking(response);
                mWhoIsWorkingFragmentAdapter.reload(clockedInUsers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };

        // Failures are ignored, so the list keeps whatever it showed before.
        final ServiceCalls.ErrorListener errorListener = (error) -> {

        };
        ServiceCalls.getInstance().getWhosWorking(successListener, errorListener);
    }

    private void handleSuccessfulGetWhosWorking(JSONObject response) throws JSONException {
        // optJSONArray returns null when "data" is missing or is not an array, and then the
        // existing list is kept. For example, a reply with two objects in "data" replaces the old
        // entries with two users.
        JSONArray data = response.optJSONArray("data");
        if (data != null) {
            clockedInUsers.clear();
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object. The list
                // then keeps only the users parsed before that element, because it was already
                // cleared.
                JSONObject userData = data.getJSONObject(i);
                ClockedInUser c = new ClockedInUser(userData);
                clockedInUsers.add(c);
            }
        }
    }

    @Override
    public void onItemTapped(int position) {
        try {
            final TopLevelNavFragment navFragmentContainer = TopLevelNavFragment.findTopLevelNavFragment(this);
            // The position indexes clockedInUsers, the same list last passed to the adapter. An
            // IllegalStateException from this step is caught, and the tap does nothing.
            navFragmentContainer.pushFragment(UserLocationsFragment.newInstance(clockedInUsers.get(position)));
        } catch (IllegalStateException e) {
        }
    }
}
