// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline: a line drawn on a
// GoogleMap from the options it was added with.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polyline {

    private final PolylineOptions mOptions;
    private final Collection<Object> mMapShapes;

    /** mapShapes is the map's collection of drawn shapes, which holds this line. */
    public Polyline(PolylineOptions options, Collection<Object> mapShapes) {
        mOptions = options;
        mMapShapes = mapShapes;
    }

    public void setGeodesic(boolean geodesic) {
        mOptions.geodesic(geodesic);
    }

    public void setColor(int color) {
        mOptions.color(color);
    }

    public void setWidth(float width) {
        mOptions.width(width);
    }

    public void remove() {
        mMapShapes.remove(this);
    }
}
