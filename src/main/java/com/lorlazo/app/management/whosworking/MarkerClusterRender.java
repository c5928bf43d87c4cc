/*
 * Renders single cluster items with each item's own icon, title and snippet instead of the
 * library's default marker. onBeforeClusterItemRendered fills the MarkerOptions before the marker
 * is added to the map. onClusterItemRendered sets the icon again on the marker once it exists.
 * Both then defer to the default renderer.
 */
package com.lorlazo.app.management.whosworking;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

class MarkerClusterRender extends DefaultClusterRenderer<MarkerClusterItem> {
    public MarkerClusterRender(Context context, GoogleMap map, ClusterManager<MarkerClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    /**
     * clustering render override when rendered
     */
    @Override
    protected void onClusterItemRendered(MarkerClusterItem item, Marker marker) {
        // Applying the icon to the live marker as well keeps the custom bitmap after the marker
        // has been rendered.
        marker.setIcon(item.getIcon());
        super.onClusterItemRendered(item, marker);
    }

    /**
     * clustering render override before rendered
     */
    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem item, MarkerOptions markerOptions) {
        markerOptions.icon(item.getIcon());
        markerOptions.snippet(item.getSnippet());
        markerOptions.title(item.getTitle());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }


}
