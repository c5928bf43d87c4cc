/*
 * Declares a provider subclass that adds nothing to StubContentProvider's behaviour.
 */
package com.lorlazo.app.sync.announcement;

import com.lorlazo.app.sync.StubContentProvider;

public class AnnouncementSyncContentProvider extends StubContentProvider {
}
