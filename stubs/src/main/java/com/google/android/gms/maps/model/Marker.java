// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker drawn on a
// GoogleMap from the options it was added with.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final MarkerOptions mOptions;
    private final Collection<Object> mMapShapes;

    /** mapShapes is the map's collection of drawn shapes, which holds this marker. */
    public Marker(MarkerOptions options, Collection<Object> mapShapes) {
        mOptions = options;
        mMapShapes = mapShapes;
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
    }

    public void remove() {
        mMapShapes.remove(this);
    }
}
