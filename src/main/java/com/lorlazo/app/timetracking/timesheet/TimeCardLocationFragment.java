/*
 * Shows where one or more time cards were recorded, on a map inside a modal screen. The card ids
 * come from the argument bundle or saved state, and onCreate resolves the first matching card and
 * loads its stored geolocations. Once the map is ready, setupMarkers draws for each card a
 * clock-in marker, geolocation markers, a clock-out marker and a line joining them, and
 * addJobOverlay draws the job's area. After the view exists, a server request fetches the first
 * card's geolocations, stores rows not yet seen in Realm and redraws the map. The fragment keeps
 * one Realm instance until onDestroy, and the other methods open and close short-lived ones.
 */
package com.lorlazo.app.timetracking.timesheet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeCardLocationFragment extends ModalFragment {

    private static final String TAG = TimeCardLocationFragment.class.getSimpleName();

    // region Private Members
    private ArrayList<String> mTimeEntryIds;
    /**
     * The fragment's lifecycle overrides below forward onCreate, onResume, onPause, onDestroy and
     * onSaveInstanceState to this view, which it needs in order to work.
     */
    private com.google.android.gms.maps.MapView mMapView;
    /**
     * Null until getMapAsync delivers the map, so every drawing path must run after that callback.
     */
    private GoogleMap mGoogleMap;
    // endregion

    private Realm mRealm;
    /**
     * Read through mRealm, so it stays usable only while mRealm is open, that is until onDestroy.
     */
    private TimeCard mTimeCard;
    /**
     * Assigned by getGeolocationsFromRealm and again for each card in addMarkers, so after drawing
     * it holds the last card's rows; setupMarkers reads it for the zoom check.
     */
    private RealmResults<Geolocation> geolocations = null;

    /**
     * onCreate and onSaveInstanceState use the literal "TimeEntriesIds", which equals this key.
     */
    public static final String ARG_TIME_ENTRIES = "TimeEntriesIds";

    /**
     * Stores the ids in the arguments so the fragment can rebuild itself after the system
     * recreates it.
     */
    public static TimeCardLocationFragment newInstance(ArrayList<String> timeCardIds) {
        TimeCardLocationFragment fragment = new TimeCardLocationFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_TIME_ENTRIES, timeCardIds);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the ids come from the state written by onSaveInstanceState, otherwise
        // from the arguments set by newInstance.
        Bundle bundle = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        mTimeEntryIds = bundle.getStringArrayList("TimeEntriesIds");

        mRealm = Realm.getDefaultInstance();
        // Only the first matching card drives the zoom check, the job circle and the server fetch.
        mTimeCard = mRealm.where(TimeCard.class).in("id", mTimeEntryIds.toArray(new String[0])).findFirst();
        // getGeolocationsFromRealm dereferences mTimeCard, so it runs only when a card matched.
        if (mTimeCard != null) getGeolocationsFromRealm();
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.time_card_locations, container, false);

        // find toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.locations));

        // create map
        mMapView = view.findViewById(R.id.googleMapView);
        // Passing the saved state lets the MapView restore its own state, such as the camera.
        mMapView.onCreate(savedInstanceState);

        // Drawing waits for this callback because addMarkers and addJobOverlay call mGoogleMap
        // directly.
        mMapView.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;

            setupMarkers();
            addJobOverlay();
        });

        return view;
    }

    // region Lifecycle Methods
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request may answer before or after the map is ready; handleSuccessfulGeolocations
        // copes with both.
        retrieveLocationsFromServer();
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
        // Closing mRealm makes mTimeCard and geolocations unusable, so nothing may read them after
        // this.
        mRealm.close();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        // Saved under the same key onCreate reads, so the ids survive recreation.
        outState.putStringArrayList("TimeEntriesIds", mTimeEntryIds);
    }
    // endregion

    // region Instance Methods
    private void setupMarkers() {
        // Collects every drawn point so the camera can fit all of them.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        bounds = addMarkers(bounds);

        Realm realm = Realm.getDefaultInstance();
        TimeCard timeCard = mTimeCard;
        realm.close();

        // Markers are already drawn at this point; only the zoom is skipped.
        if (timeCard == null) {
            return;
        }
        // zoom in on location
        if (bounds != null && geolocations != null && (timeCard.getInLongitude() != 0
        || timeCard.getOutLongitude() != 0 || !geolocations.isEmpty())) {
            // Zooms when the first card has a nonzero clock-in or clock-out longitude or
            // geolocations holds rows. That matters because building bounds with no points throws
            // IllegalStateException. The value 120 is the padding in pixels around the fitted
            // area.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 120);
            mGoogleMap.animateCamera(cu);
        }
    }

    private void removeAllMarkers() {
        if (mGoogleMap != null) {
            // clear also removes polylines and circles, which is why a redraw calls addJobOverlay
            // again.
            mGoogleMap.clear();
        }
    }

    /**
     * sets up the top menu for the toolbar
     */
    private void setUpToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.time_card_location);
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_debug:
                    return true;
                default:
                    // Items other than action_debug go to the fragment's default menu handling.
                    return super.onOptionsItemSelected(item);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.time_detail, menu);
    }

    /**
     * draws the job's area as a circle around the job location
     */
    private void addJobOverlay() {
        Realm realm = Realm.getDefaultInstance();

        if (mTimeCard != null) {
            int jobId = mTimeCard.getJobId();
            // The job is looked up by the numeric job id of the first card.
            final Job job = realm.where(Job.class).equalTo("jobId", jobId).findFirst();

            // A zero latitude or longitude counts as no location, so no circle is drawn. The
            // radius is in meters, and the fill uses the stroke's color at alpha 128, about half
            // transparent.
            if (job != null && job.getLongitude() != 0D && job.getLatitude() != 0D) {
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(job.getLatitude(), job.getLongitude()))
                        .radius(job.getRadius())
                        .strokeColor(Color.argb(255, 155, 237, 255))
                        .fillColor(Color.argb(128, 155, 237, 255));

                mGoogleMap.addCircle(circleOptions);
            }
        }
        realm.close();
    }
    // endregion

    private LatLngBounds.Builder addMarkers(LatLngBounds.Builder bounds) {
        Realm realm = Realm.getDefaultInstance();
        // Every card whose local id is in the list is drawn, each with its own line.
        RealmResults<TimeCard> timeCards = realm.where(TimeCard.class).in("id", mTimeEntryIds.toArray(new String[0])).findAll();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm a");

        for (TimeCard item: timeCards) {
            PolylineOptions polylineOptions = new PolylineOptions();
            // Skipped only when both coordinates are exactly zero; a point with just one zero
            // coordinate is still drawn.
            if (!(item.getInLatitude() == 0 && item.getInLongitude() == 0)) {
                MarkerOptions clockedInMarker = new MarkerOptions();
                clockedInMarker.position(item.getClockedInCoordinates());
                clockedInMarker.title(dateFormat.format(item.getStartLocal()));
                clockedInMarker.icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                clockedInMarker.snippet(Application.getInstance().getString(R.string.action_clock_in));

                mGoogleMap.addMarker(clockedInMarker);

                // add point to bounds
                bounds.include(clockedInMarker.getPosition());
                polylineOptions.add(clockedInMarker.getPosition());
            }

            // A nonzero server id also matches rows saved under that id; with id 0 only rows tied
            // to the card's local id are found.
            if (item.getTimeCardId() != 0)  {
                // match by server id or client id
                geolocations = realm.where(Geolocation.class)
                        .equalTo("timesheetServerId", item.getTimeCardId())
                        .or()
                        .equalTo("timeSheetClientUniqueId", item.getId())
                        .sort("dateCreated", Sort.ASCENDING)
                        .findAll();
            } else {
                // match by client id only
                geolocations = realm.where(Geolocation.class)
                        .equalTo("timeSheetClientUniqueId", item.getId())
                        .sort("dateCreated", Sort.ASCENDING).findAll();
            }

            if (geolocations != null && !geolocations.isEmpty()) {
                for (Geolocation geolocation : geolocations) {
                    // handle geolocation marker
                    MarkerOptions geolocationMarker = new MarkerOptions();
                    geolocationMarker.position(geolocation.getCoordinates());

                    // Without a date the marker still appears, just with no title.
                    if (geolocation.getDateCreated()!= null) {
                        geolocationMarker.title(dateFormat.format(geolocation.getDateCreated()));
                    }

                    // Shows at most two decimals, e.g. 7.5 appears as "7.5" and 12.0 as "12".
                    DecimalFormat df = new DecimalFormat("#.##");
                    geolocationMarker.snippet(getActivity().getString(R.string.accuracy) + " " + df.format(geolocation.getAccuracy()) + " " + getActivity().getString(R.string.meters));
                    mGoogleMap.addMarker(geolocationMarker);

                    bounds.include(geolocationMarker.getPosition());
                    polylineOptions.add(geolocationMarker.getPosition());
                }
            }

            // The clock-out marker keeps the default marker icon, while clock-in uses the green
            // hue.
            if (!(item.getOutLatitude() == 0 && item.getOutLongitude() == 0)) {
                MarkerOptions clockOutLocationMarker = new MarkerOptions();
                clockOutLocationMarker.position(item.getClockedOutCoordinates());
                clockOutLocationMarker.title(dateFormat.format(item.getEndLocal()));

                clockOutLocationMarker.snippet(getString(R.string.action_clock_out));

                mGoogleMap.addMarker(clockOutLocationMarker);

                // add point to bounds
                bounds.include(clockOutLocationMarker.getPosition());
                polylineOptions.add(clockOutLocationMarker.getPosition());
            }

            // Points were added in the order clock-in, geolocations, clock-out, so the line traces
            // the shift. A card with no points still gets an empty polyline.
            Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
            polyline.setGeodesic(true);
            polyline.setColor(Color.parseColor("#6A71B1"));
            polyline.setWidth(7);
        }

        realm.close();
        return bounds;
    }

    // region ServiceCalls
    private void retrieveLocationsFromServer() {
        // This instance stays open until one of the two response callbacks closes it.
        Realm realm = Realm.getDefaultInstance();

        // use the first timesheet to grab locations from server
        TimeCard currentTimeCard = realm.where(TimeCard.class).in("id", mTimeEntryIds.toArray(new String[0])).findFirst();

        // Without a server id there is nothing to ask the server for, so the Realm is closed at
        // once.
        if (currentTimeCard == null || currentTimeCard.getTimeCardId() == 0) {
            realm.close();
            return;
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs on the main thread, the thread that opened realm, so the write can use this
                // instance.
                handleSuccessfulGeolocations(response, realm, currentTimeCard);
                realm.close();
            }
        };

        // On error nothing is stored or redrawn; the Realm is just closed.
        ServiceCalls.getInstance().getGeolocationsForTimesheet(currentTimeCard.getTimeCardId(), listener, error -> realm.close());
    }

    private void handleSuccessfulGeolocations(JSONObject response, Realm backgroundThreadRealm, TimeCard timeCard) {

        // A missing or empty data array leaves the stored rows and the map unchanged.
        if (response.has("data")) {
            final JSONArray geolocationJsonArray = response.optJSONArray("data");
            if (geolocationJsonArray.length() > 0) {
                final List<Geolocation> realmObjectList = new ArrayList<>();

                backgroundThreadRealm.executeTransaction(backgroundRealm -> {
                    for (int i = 0; i < geolocationJsonArray.length(); i++) {
                        JSONObject jsonObject = geolocationJsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            // The server's "id" is matched against geolocationId to skip rows
                            // already stored; existing rows are not updated.
                            Geolocation geolocation = backgroundThreadRealm.where(Geolocation.class).equalTo("geolocationId", jsonObject.optString("id")).findFirst();

                            if (geolocation == null) {
                                // create new Object
                                geolocation = backgroundThreadRealm.createObject(Geolocation.class, UUID.randomUUID().toString());
                                geolocation.updateFromJson(jsonObject);
                                // need to set the ID
                                geolocation.setTimeSheetClientUniqueId(mTimeCard.getId());
                                realmObjectList.add(geolocation);
                            }
                        }
                    }

                    // The rows in realmObjectList were created inside this transaction, so they
                    // are already in the Realm.
                    backgroundThreadRealm.copyToRealmOrUpdate(realmObjectList);
                });
                // redraw map
                removeAllMarkers();
                // The map may not be ready yet; if so, the stored rows are drawn when getMapAsync
                // fires. A screen already closed draws nothing.
                if (mGoogleMap != null && isAdded()) {
                    setupMarkers();
                    addJobOverlay();
                }
            }
        }
    }

    /**
     * Requires mTimeCard to be non-null; onCreate checks this before calling. The query matches
     * rows the same way addMarkers does.
     */
    private void getGeolocationsFromRealm() {
        if (mTimeCard.getTimeCardId() != 0)  {
            // match by server id or client id
            geolocations = mRealm.where(Geolocation.class)
                    .equalTo("timesheetServerId", mTimeCard.getTimeCardId())
                    .or()
                    .equalTo("timeSheetClientUniqueId", mTimeCard.getId())
                    .sort("dateCreated", Sort.ASCENDING)
                    .findAll();
        } else {
            // match by client id only
            geolocations = mRealm.where(Geolocation.class)
                    .equalTo("timeSheetClientUniqueId", mTimeCard.getId())
                    .sort("dateCreated", Sort.ASCENDING).findAll();
        }
    }
    // endregion
}
