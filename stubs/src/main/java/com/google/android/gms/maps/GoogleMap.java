// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: keeps the markers, circles and
// lines drawn on it and the last camera update. Listeners run on the main looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mShapes = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraUpdate mCamera;
    private boolean mMyLocationEnabled;
    private OnCameraIdleListener mOnCameraIdleListener;
    // No touch reaches this map, so the listener is kept but never called.
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap() {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mShapes);
        mShapes.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        mShapes.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mShapes);
        mShapes.add(polyline);
        return polyline;
    }

    public void clear() {
        mShapes.clear();
    }

    /** The camera stops at once, then the idle listener is told. */
    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        mMainHandler.post(() -> {
            if (mOnCameraIdleListener != null) {
                mOnCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Nothing is left to load, so the callback runs next on the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMainHandler.post(callback::onMapLoaded);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }
}
