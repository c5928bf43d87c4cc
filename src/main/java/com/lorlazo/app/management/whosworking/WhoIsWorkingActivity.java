/*
 * Shows who is clocked in on a map with initials markers, plus a list of the same users in a
 * bottom sheet. onCreate prepares the sheet, the list adapter and the MapView, then requests the
 * list. The map arrives asynchronously, so setUpClusterer is called both from the map callback and
 * after the list response. Whichever of the two finishes last actually clusters the markers.
 * Tapping a row zooms to that user and requests their breadcrumbs. Each breadcrumb response
 * replaces the previous trail's polyline and markers.
 */
package com.lorlazo.app.management.whosworking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.ClusterManager;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.BaseActivity;
import com.lorlazo.time_clock.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the who is working activity
 * Represents the list of currently Clocked in users
 * Shown as an overlay on a map view with the users' current locations
 */

public class WhoIsWorkingActivity extends BaseActivity implements WhoIsWorkingFragmentAdapter.WhoIsWorkingFragmentAdapterListener {
    private static final String TAG = "WhoIsWorkingActivity";
    public static final String CLOCKED_IN_USERS = "clocked_in_users";

    /**
     * Created only in the getMapAsync callback and null until then, as is mGoogleMap.
     */
    private ClusterManager<MarkerClusterItem> clusterManager;
    private GoogleMap mGoogleMap;
    private MapView mMapView;
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout mBottomSheetLayout;
    /**
     * Holds the most recently parsed user, which is the last entry of the payload.
     */
    private ClockedInUser user;
    /**
     * This same list object is given to the adapter, so adapter positions index straight into it.
     */
    private List<ClockedInUser> clockedInUsers = new ArrayList<>();
    private List<WhoIsWorkingBreadcrumb> currentBreadcrumbs = new ArrayList<>();
    private List<Marker> breadCrumbMarkers = new ArrayList<>();
    /**
     * Null until the first list response, which is how the map callback knows whether there is
     * data to cluster.
     */
    LatLngBounds.Builder bounds;
    RecyclerView rvUserLocation;
    TextView tvNoDataFound;
    Polyline polyline;
    BottomSheetUserListFragment bottomSheet;
    WhoIsWorkingFragmentAdapter mWhoIsWorkingFragmentAdapter;
    MarkerClusterRender clusterRender;
    DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        // Stores the last parsed user, which may be null if no list has loaded, under
        // CLOCKED_IN_USERS.
        outState.putParcelable(CLOCKED_IN_USERS, user);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whos_working);

        getSupportActionBar().setTitle(R.string.action_whosworking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBottomSheetLayout = (LinearLayout) findViewById(R.id.bottom_sheet_layout);
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The collapsed sheet covers half the screen, e.g. 1920 px tall gives a 960 px peek.
        sheetBehavior.setPeekHeight(height / 2);

        tvNoDataFound = (TextView) findViewById(R.id.tv_no_data);
        rvUserLocation = (RecyclerView) findViewById(R.id.rv_user_location);
        rvUserLocation.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserLocation.setLayoutManager(layoutManager);
        // The activity is the tap listener, so a tapped row ends up in onItemTapped.
        mWhoIsWorkingFragmentAdapter = new WhoIsWorkingFragmentAdapter(this, getActivity());
        rvUserLocation.setAdapter(mWhoIsWorkingFragmentAdapter);
        mMapView = (MapView) findViewById(R.id.mapquestMapView);
        // MapView needs the lifecycle calls forwarded here and in onResume, onPause, onDestroy and
        // onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);

        mMapView.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            clusterManager = new ClusterManager<MarkerClusterItem>(this, mGoogleMap);
            clusterRender = new MarkerClusterRender(getApplicationContext(), mGoogleMap, clusterManager);
            clusterManager.setRenderer(clusterRender);
            // If the list response came before the map, its own setUpClusterer call returned
            // early, so clustering happens here instead.
            if (bounds != null) {
                setUpClusterer();
            }
        });
        getWhoIsWorking();
    }

    /**
     * set up the actual clusterer as a view on the new map object
     */
    private void setUpClusterer() {
        // Returns when the map is not ready yet. The getMapAsync callback repeats the call once it
        // is.
        if (mGoogleMap == null || clusterManager == null) {
            return;
        }
        try {
            // LatLngBounds.Builder.build throws when no coordinates were included, e.g. when every
            // user is at 0,0. The catch then leaves the camera where it is.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 0);
            mGoogleMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
            //No data to display
        }

        // The cluster manager needs camera-idle events to re-cluster on zoom and marker clicks to
        // handle cluster taps.
        mGoogleMap.setOnCameraIdleListener(clusterManager);
        mGoogleMap.setOnMarkerClickListener(clusterManager);
        addItems();
        clusterManager.cluster();
    }

    /*
     *Build a container for the user icon and compile user markers
     */
    private void addItems() {
        for (int i = 0; i < clockedInUsers.size(); i++) {
            ClockedInUser user = clockedInUsers.get(i);
            // A user is skipped when either coordinate is exactly 0. For example, latitude 0 with
            // longitude 10 gets no marker.
            if (user.getCoordinates().latitude != 0 && user.getCoordinates().longitude != 0) {
                MarkerClusterItem markerClusterItem = new MarkerClusterItem(user.getCoordinates().latitude, user.getCoordinates().longitude, user.getStartDateString(), user.getJobName());
                markerClusterItem.setIcon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(user.getFullName())));
                clusterManager.addItem(markerClusterItem);
            }
        }
    }

    /**
     * Call to the who is working list
     * Handles list successes within the succes method
     * Errors show the no-data state when no list has been loaded
     */
    private void getWhoIsWorking() {
        // Only JSON errors are logged. Network errors show the no-data state when no list has
        // been loaded; otherwise the screen keeps its previous data.
        Response.Listener<JSONObject> whoIsWorkingResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    handleSuccessfulGetWhosWorking(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ServiceCalls.getInstance().getWhosWorking(whoIsWorkingResponseListener, error -> {
            // Only when nothing has loaded does the sheet expand to the no-data state. Otherwise
            // the screen keeps its earlier list.
            if (clockedInUsers.isEmpty()) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvUserLocation.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Generate custom marker
     * Shows the user's initials so users can be told apart on the map
     * @return Bitmap to canvas
     */
    private Bitmap createStoreMarker(String fullName) {
        View markerLayout = getLayoutInflater().inflate(R.layout.custom_marker, null,false);
        ImageView markerImage = (ImageView) markerLayout.findViewById(R.id.marker_image);
        TextView markerText = (TextView) markerLayout.findViewById(R.id.marker_text);

        markerImage.setImageResource(R.drawable.marker_placeholder);
        // Keeps the first letter of the first word and of the last word, e.g. "Ann Lee" becomes
        // "AL". The pattern needs at least one character after the last initial and ASCII letters,
        // so "Ann L" or "Ann " stay unchanged.
        markerText.setText(fullName.replaceAll("^\\s*([a-zA-Z]).*\\s+([a-zA-Z])\\S+$", "$1$2"));

        // The view is not attached to a window, so it must be measured and laid out by hand.
        // Otherwise its measured size is 0 and createBitmap rejects a zero width.
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Response from successful who is working request
     * Extract the clocked in users and place them onto the map
     * @throws JSONException
     */
    private void handleSuccessfulGetWhosWorking(JSONObject jsonObject) throws JSONException {
        JSONArray payload = jsonObject.optJSONArray("payload");
        // A response without a payload array changes nothing on screen.
        if (payload != null) {
            clockedInUsers.clear();
            // Bounds are rebuilt from scratch so the camera fits only the users in this response.
            bounds = new LatLngBounds.Builder();
            for (int i = 0; i < payload.length(); i++) {
                JSONObject payloadObject = payload.getJSONObject(i);
                user = new ClockedInUser(payloadObject);
                clockedInUsers.add(user);
                LatLng coords = user.getCoordinates();
                // The same zero check as addItems, so the camera frames exactly the users that get
                // markers.
                if (coords.latitude != 0 && coords.longitude != 0) {
                    bounds.include(coords);
                }
            }
            // Runs again from the getMapAsync callback in onCreate if the map is not ready yet.
            setUpClusterer();
            // Passes the activity's own list, so the adapter and onItemTapped share one list.
            mWhoIsWorkingFragmentAdapter.reload(clockedInUsers);
            if (clockedInUsers.size() == 0) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvUserLocation.setVisibility(View.GONE);
            } else {
                tvNoDataFound.setVisibility(View.GONE);
                rvUserLocation.setVisibility(View.VISIBLE);
            }
        }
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

    /**
     * create layout from menu inflater
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_who_is_working, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * list_item tap listener
     * When list item is tapped the bottom sheet toggles between expanded and collapsed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.list_item) {
            // Any state other than expanded, including collapsed or hidden, opens the sheet. A
            // second tap collapses it.
            if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hide the bottom sheet, move camera to user location and zoom in for a closer look,
     * then load the user's breadcrumbs
     */
    @Override
    public void onItemTapped(int position) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The position comes from the adapter, which shows this same list, so it maps to the
        // tapped user.
        ClockedInUser user = clockedInUsers.get(position);
        if (user.getCoordinates().latitude != 0 && user.getCoordinates().longitude != 0) {
            // Zoom level 17 is street level. Users without coordinates get no camera move but
            // still get their breadcrumbs requested.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(user.getCoordinates(), 17f));
        }
        getBreadcrumbs(user.getTimesheetId());
    }

    /**
     * Call to get the breadcrumbs of the given timesheet
     */
    private void getBreadcrumbs(int timesheetID) {
        Response.Listener<JSONObject> breadcrumbsResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    handleSuccessfulBreadcrumbs(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ServiceCalls.getInstance().getBreadcrumbs(timesheetID, breadcrumbsResponseListener, error -> {
            // On failure the previous trail is cleared, so an old user's path is not left on
            // screen.
            for (Marker marker : breadCrumbMarkers) {
                if (marker != null)
                    marker.remove();
            }
            breadCrumbMarkers.clear();
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
        });
    }

    /**
     * Response to successful call for specific user location
     * @throws JSONException
     */
    private void handleSuccessfulBreadcrumbs(JSONObject jsonObject) throws JSONException {
        // Old breadcrumb markers are removed from the map here. The list of them is emptied later
        // in addBreadCrumbItems.
        JSONObject payload = jsonObject.optJSONObject("payload");
        JSONArray geoLocations = payload.optJSONArray("geo_locations");
        for (Marker marker : breadCrumbMarkers) {
            if (marker != null)
                marker.remove();
        }

        List<LatLng> pairLatLng = new ArrayList<>();

        // Replaced rather than cleared, so the old list object is simply dropped.
        currentBreadcrumbs = new ArrayList<>();
        for (int i = 0; i < geoLocations.length(); i++) {
            JSONObject object = geoLocations.getJSONObject(i);
            WhoIsWorkingBreadcrumb breadcrumb = new WhoIsWorkingBreadcrumb(object);
            LatLng coordinates = new LatLng(breadcrumb.getLatitude(), breadcrumb.getLongitude());

            pairLatLng.add(coordinates);

            currentBreadcrumbs.add(breadcrumb);

        }
        //Draw a polyline to connect the dots of the breadcrumbs
        if (polyline != null) {
            // Only one trail polyline exists at a time.
            polyline.remove();
        }
        // Points are joined in response order with a 16 px blue geodesic line.
        polyline = mGoogleMap.addPolyline(new PolylineOptions()
                .addAll(pairLatLng)
                .color(Color.BLUE)
                .width(16)
                .geodesic(true));

        addBreadCrumbItems();
    }

    private Bitmap createBreadCrumbMarker() {
        // A 40x40 orange dot with a white ring. The 5 px stroke at radius 18 spans roughly radius
        // 15.5 to 20.5, so its outer edge meets the bitmap border.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint center = new Paint();
        center.setAntiAlias(true);
        center.setColor(getColor(R.color.brandOrange));
        center.setStyle(Paint.Style.FILL);

        Paint ring = new Paint();
        ring.setAntiAlias(true);
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(5);

        canvas.drawCircle(20, 20, 20, center);
        canvas.drawCircle(20, 20, 18, ring);
        return bitmap;
    }

    private void addBreadCrumbItems() {
        breadCrumbMarkers.clear();
        for (int i = 0; i < currentBreadcrumbs.size(); i++) {
            WhoIsWorkingBreadcrumb breadcrumb = currentBreadcrumbs.get(i);
            // A fresh dot bitmap is drawn for each marker. The title uses the MM/dd/yyyy hh:mm a
            // format and the snippet shows raw accuracy and speed values.
            Marker breadcrumbMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(breadcrumb.getLatitude(), breadcrumb.getLongitude()))
                    .title(simpleDateFormat.format(breadcrumb.getLocationTime()) + "")
                    .snippet("Accuracy: " + breadcrumb.getAccuracy() + "  " + "Speed: " + breadcrumb.getSpeed() + " mph")
                    .icon(BitmapDescriptorFactory.fromBitmap(createBreadCrumbMarker())));
            breadCrumbMarkers.add(breadcrumbMarker);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
