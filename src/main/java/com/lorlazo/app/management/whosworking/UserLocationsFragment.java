/*
 * Shows one clocked-in user's position on a Google map, with the toolbar titled by the user's full
 * name. newInstance passes the user in the arguments under CLOCKED_IN_USERS, and
 * onSaveInstanceState writes it back under the same key, so onCreate can restore it from saved
 * state first. The fragment forwards its onCreate, onResume, onPause, onDestroy and
 * onSaveInstanceState calls to the MapView. Once the map is ready, the camera moves to the user's
 * coordinates and one marker is added there. Back presses pop this fragment off the top-level
 * navigation stack.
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

public class UserLocationsFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener {

    public static final String CLOCKED_IN_USERS = "clocked_in_users";
    private ClockedInUser user;
    private MapView mMapView;
    private GoogleMap mGoogleMap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A saved bundle from a recreated fragment takes precedence over the original arguments,
        // so the user survives recreation.
        final Bundle args = (null == bundle) ? getArguments() : bundle;
        user = args.getParcelable(CLOCKED_IN_USERS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_user_locations, parent, false);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Relies on onCreate having already set user.
        toolbar.setTitle(user.getFullName());

        mMapView = view.findViewById(R.id.mapquestMapView);
        // The MapView must get its own onCreate with the saved state before the map is requested
        // or the other lifecycle calls are forwarded.
        mMapView.onCreate(bundle);
        // Runs later, once the map is ready; zoom level 17 frames the user's coordinates closely
        // before the marker is added.
        mMapView.getMapAsync((googleMap -> {
            this.mGoogleMap = googleMap;
            LatLng latLng = user.getCoordinates();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            addMarker(mGoogleMap);
        }));

        return view;
    }

    public static UserLocationsFragment newInstance(ClockedInUser u) {
        UserLocationsFragment fragment = new UserLocationsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(CLOCKED_IN_USERS, u);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        // The toolbar's navigation event is routed to onBackPress only when the host is
        // MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setUpEventListener((v) -> onBackPress());
        }
    }

    /**
     * The marker sits at the same coordinates the camera centres on. It shows the start date as
     * its title and the job name as its snippet.
     */
    private void addMarker(GoogleMap googleMap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(user.getCoordinates());
        markerOptions.title(user.getStartDateString());
        markerOptions.snippet(user.getJobName());
        googleMap.addMarker(markerOptions);
    }

    @Override
    public boolean onBackPress() {
        // Returning true marks the back press as consumed after popping this screen.
        final TopLevelNavFragment navFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        navFragment.popFragment();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads first.
        outState.putParcelable(CLOCKED_IN_USERS, user);

    }

    /**
     * Only replaces the field; a toolbar title and marker that are already drawn keep showing the
     * previous user.
     */
    public void setUser(ClockedInUser clockedInUser) {
        this.user = clockedInUser;
    }
}
