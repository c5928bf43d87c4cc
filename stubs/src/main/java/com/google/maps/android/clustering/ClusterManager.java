// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager: keeps the
// items and has its renderer draw them when cluster() runs or the camera comes to rest.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    private final List<T> mItems = new ArrayList<>();
    private ClusterRenderer<T> mRenderer;

    public ClusterManager(Context context, GoogleMap map) {
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        mRenderer = renderer;
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void cluster() {
        mRenderer.onItemsChanged(new ArrayList<>(mItems));
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    /** Items are drawn as plain markers, so a click is left to the map's default handling. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
