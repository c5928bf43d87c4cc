// Stand-in for Google Maps' com.google.android.gms.maps.model.Circle: a circle drawn on a
// GoogleMap from the options it was added with.
package com.google.android.gms.maps.model;

public final class Circle {

    private final CircleOptions mOptions;

    public Circle(CircleOptions options) {
        mOptions = options;
    }
}
