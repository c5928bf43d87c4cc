/*
 * Declares a provider subclass that adds nothing to StubContentProvider's behaviour.
 */
package com.lorlazo.app.sync.geolocation;

import com.lorlazo.app.sync.StubContentProvider;

public class GeolocationSyncContentProvider extends StubContentProvider {
}
