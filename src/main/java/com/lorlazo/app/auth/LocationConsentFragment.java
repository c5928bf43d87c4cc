package com.lorlazo.app.auth;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.time_clock.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LocationConsentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LocationConsentFragment extends Fragment {

    PermissionsUtils mPermissions;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LocationConsentFragment.
     */
    @SuppressWarnings("unused")
    public static LocationConsentFragment newInstance() {
        // The arguments bundle is empty because this fragment takes no parameters.
        LocationConsentFragment fragment = new LocationConsentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it has to stay
     * public.
     */
    public LocationConsentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because the fragment is attached by then, so getActivity is
        // available.
        mPermissions = new PermissionsUtils(getActivity());
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_location_consent, container, false);

        // handle yes/no button clicks
        Button yesButton = (Button) view.findViewById(R.id.yesButton);
        Button noButton = (Button) view.findViewById(R.id.noButton);

        // Yes starts the location permission request; No calls locationDeclined.
        yesButton.setOnClickListener(v -> askForLocation());
        noButton.setOnClickListener(v -> locationDeclined());

        return view;
    }

    private void askForLocation() {
        // request permission
        PermissionsUtils.checkAndRequestPermissionsIfNeeded(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtils.LOCATION_REQUEST,
                R.string.need_locations);
    }

    private void locationDeclined() {

    }
}
