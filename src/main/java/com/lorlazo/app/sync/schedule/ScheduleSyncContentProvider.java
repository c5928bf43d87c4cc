/*
 * Declares the schedule sync content provider, adding nothing to StubContentProvider.
 */
package com.lorlazo.app.sync.schedule;

import com.lorlazo.app.sync.StubContentProvider;

public class ScheduleSyncContentProvider extends StubContentProvider {
}
