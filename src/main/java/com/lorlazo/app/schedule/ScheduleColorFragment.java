/*
 * Shows a list of named schedule colors in a modal and forwards the hex string of a tapped color
 * to a listener given by the caller. The adapter is created and filled with its palette before it
 * is attached to the list. A back press pops this fragment from the enclosing top-level navigation
 * stack and reports the press as handled.
 */
package com.lorlazo.app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

public class ScheduleColorFragment extends ModalFragment implements TopLevelNavFragment.OnBackPressListener,
    ScheduleColorListAdapter.ScheduleListAdapterListener {


    public interface ScheduleColorSelectionListener {
        void colorSelected(String colorString);
    }

    public static final String ARG_COLOR_STRING = "Color_String";

    /**
     * Supplied through setListener, not through the Bundle, so it lives only on this instance.
     */
    private ScheduleColorSelectionListener mListener;
    private String mSelectedColor;

    public ScheduleColorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *  @param listener a fragment listener
     */
    public static ScheduleColorFragment newInstance(ScheduleColorSelectionListener listener) {
        Bundle args = new Bundle();
        ScheduleColorFragment fragment = new ScheduleColorFragment();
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
        View view = inflater.inflate(R.layout.fragment_schedule_color_list, container, false);

        RecyclerView colorCard = view.findViewById(R.id.colorCard);
        colorCard.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        colorCard.setLayoutManager(layoutManager);
        ScheduleColorListAdapter adapter = new ScheduleColorListAdapter(this);
        // fetchColors must run before setAdapter, because binding reads both of the lists that it
        // fills.
        adapter.fetchColors();
        colorCard.setAdapter(adapter);
        if(savedInstanceState != null) {
            mSelectedColor = savedInstanceState.getString(ARG_COLOR_STRING);
        } else {
            Bundle args = getArguments();
            mSelectedColor = args.getString(ARG_COLOR_STRING);
        }
        return view;
    }

    @Override
    public boolean onBackPress() {
        // After this fragment is popped from the navigation stack, returning true tells the caller
        // the back press needs no further handling.
        TopLevelNavFragment nav = TopLevelNavFragment.findTopLevelNavFragment(this);
        nav.popFragment();
        return true;
    }

    public void setListener(ScheduleColorSelectionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void colorSelected(String mRgbColor) {

        // A missing listener makes a tap do nothing instead of failing. The value passed on is a
        // hex string such as "#2196F3".
        if (mListener != null) {
            mListener.colorSelected(mRgbColor);
        }
    }
}
