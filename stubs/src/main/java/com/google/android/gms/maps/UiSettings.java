// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: which map controls are on.
package com.google.android.gms.maps;

/**
 * Setters only record flags; the real class shows or hides map controls.
 */
public final class UiSettings {

    private boolean mMyLocationButtonEnabled = true;
    private boolean mCompassEnabled = true;
    private boolean mMapToolbarEnabled = true;
    private boolean mZoomControlsEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
