// Stand-in for Google Maps' com.google.android.gms.maps.MapView: an inflatable view that holds a
// GoogleMap and hands it to getMapAsync callbacks on the main looper. It draws no map tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new GoogleMap();
    }

    /** Must follow onCreate. */
    public void getMapAsync(OnMapReadyCallback callback) {
        mMainHandler.post(() -> callback.onMapReady(mMap));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Callbacks not yet run are dropped. */
    public void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /** The map keeps no state worth restoring. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
