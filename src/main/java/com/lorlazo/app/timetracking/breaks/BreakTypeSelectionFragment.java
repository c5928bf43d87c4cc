/*
 * Shows a modal list of break types and passes the tapped type's serverId to the listener it was
 * given. newInstance stores the listener in a field rather than in the arguments, and the
 * arguments start empty. The view builds a vertical RecyclerView whose adapter loads the types
 * itself, and the adapter's click callback comes back to breakTypeSelected here, which forwards
 * it.
 */
package com.lorlazo.app.timetracking.breaks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

public class BreakTypeSelectionFragment extends ModalFragment implements BreakTypeListAdapter.BreakTypeListAdapterListener {

    private static final String TAG = "BreakTypeSelectionFragment";

    // the fragment initialization parameter, an int
    public static final String ARG_BREAK_TYPE_ID = "Break_Type_Id";

    private BreakTypeSelectionListener mListener;
    private BreakTypeListAdapter mBreakTypeListAdapter;
    /**
     * Records the last chosen id; only this class's own code sets it.
     */
    private int mSelectedBreakTypeId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BreakTypeSelectionFragment.
     */
    public static BreakTypeSelectionFragment newInstance(BreakTypeSelectionListener listener) {
        BreakTypeSelectionFragment fragment = new BreakTypeSelectionFragment();
        Bundle args = new Bundle();
        // The listener is kept only in a field; a Bundle cannot hold it.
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_break_type_selection, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.breakTypeCard);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Bundle.getInt gives 0 for a missing key, so the empty arguments from newInstance yield
        // 0.
        if(savedInstanceState != null)
            mSelectedBreakTypeId = savedInstanceState.getInt(ARG_BREAK_TYPE_ID);
        else
            mSelectedBreakTypeId = getArguments().getInt(ARG_BREAK_TYPE_ID);

        mBreakTypeListAdapter = new BreakTypeListAdapter(this);
        // Loads the types before the adapter is attached, so the first layout already has its
        // rows.
        mBreakTypeListAdapter.fetchBreakTypes();
        recyclerView.setAdapter(mBreakTypeListAdapter);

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
        // Dismissing the keyboard before the view is torn down keeps it from staying on the screen
        // underneath.
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.select_break));
    }

    public void setListener(BreakTypeSelectionListener listener) {
        this.mListener = listener;
    }

    /**
     * Called when user selects a break type on the list.
     * Dismisses the keyboard and notifies listener
     * of selection
     */
    @Override
    public void breakTypeSelected(int breakTypeId) {
        ViewUtils.dismissKeyboard(getActivity());

        mSelectedBreakTypeId = breakTypeId;
        // The listener is expected to pop this screen; this method does not pop it.
        mListener.breakTypeSelected(breakTypeId);
    }

    public interface BreakTypeSelectionListener {
        void breakTypeSelected(int breakTypeId);
    }
}
