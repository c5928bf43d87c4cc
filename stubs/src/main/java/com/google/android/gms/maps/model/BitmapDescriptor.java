// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker image,
// either a bitmap or the default pin in a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final float mHue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        mBitmap = bitmap;
        mHue = hue;
    }
}
