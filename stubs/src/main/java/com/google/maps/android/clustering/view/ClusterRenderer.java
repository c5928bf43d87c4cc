// Stand-in for android-maps-utils' com.google.maps.android.clustering.view.ClusterRenderer: draws
// the items of a ClusterManager.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface ClusterRenderer<T extends ClusterItem> {

    /** Replaces what was drawn before with the given items. */
    void onItemsChanged(Collection<T> items);
}
