/*
 * Holds one map marker for the clustering library. Its position, title and snippet are fixed at
 * construction, and an icon can be set later and read back by the renderer.
 */
package com.lorlazo.app.management.whosworking;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A clocked-in user's marker on the who-is-working map, with its own icon for MarkerClusterRender.
 */
public class MarkerClusterItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;
    /**
     * Null until setIcon is called; this is the only field that can change after construction.
     */
    private BitmapDescriptor icon;

    public MarkerClusterItem(double lat, double lng, String title, String snippet) {
        // The coordinates are wrapped once here, and getPosition returns this same LatLng every
        // time.
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    /**
     * Null leaves the draw order to the renderer.
     */
    @Override
    public Float getZIndex() {
        return null;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
