/*
 * Subclasses StubContentProvider with no added members, for notification-center sync.
 */
package com.lorlazo.app.sync.notificationCenter;

import com.lorlazo.app.sync.StubContentProvider;

public class NotificationCenterSyncContentProvider extends StubContentProvider {
}
