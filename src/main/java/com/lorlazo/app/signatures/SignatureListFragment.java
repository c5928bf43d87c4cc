/*
 * Shows the signatures of one time card. newInstance stores the local time card id in the
 * arguments. onCreateView reads it back, loads the signatures once, hands them to
 * SignatureListAdapter and shows the empty message when there are none. The back key and the
 * toolbar's up listener, set in setToolbarActive, both run onBackPress, which pops this fragment
 * from the enclosing nav fragment.
 */
package com.lorlazo.app.signatures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.time_clock.R;

import java.util.List;

/**
 * Lists the signatures stored for one time card, whose local id is passed in the arguments.
 */
public class SignatureListFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener {

    /**
     * The arguments key, written by newInstance and read in onCreateView.
     */
    private static final String LOCAL_TIMESHEET_ID = "LOCAL_TIMESHEET_ID";

    /**
     * The id goes in the arguments rather than a field so that it is restored when the framework
     * recreates the fragment.
     */
    public static SignatureListFragment newInstance(String localTimesheetId) {
        Bundle bundle = new Bundle();
        SignatureListFragment fragment = new SignatureListFragment();
        bundle.putString(LOCAL_TIMESHEET_ID, localTimesheetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        fragment.popFragment();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature_list, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.signature_list_title));

        RecyclerView recyclerView = view.findViewById(R.id.signature_list);
        // Rows have a fixed layout, so a content change does not force the list to measure itself
        // again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This requires arguments set by newInstance. The list is loaded only when the view is
        // created, so signatures added later appear only after the view is rebuilt.
        List<Signature> signatures = Signature.getSignaturesForTimesheet(getArguments().getString(LOCAL_TIMESHEET_ID));
        recyclerView.setAdapter(new SignatureListAdapter(signatures));

        TextView emptyView = view.findViewById(R.id.signature_list_empty);
        // The empty message is shown or hidden by the same list the adapter got.
        emptyView.setVisibility(signatures.isEmpty() ? View.VISIBLE : View.GONE);

        // Run here so the up listener is in place as soon as the view exists.
        setToolbarActive();

        return view;
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        // In any other activity the base toolbar setup still runs, but no up listener is set.
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // Toolbar navigation follows the same path as the back key.
            mainActivity.setUpEventListener(v -> onBackPress());
        }
    }
}
