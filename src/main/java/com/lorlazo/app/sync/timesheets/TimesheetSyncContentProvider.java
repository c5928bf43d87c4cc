/*
 * Stub content provider class for timesheet sync, adding nothing to StubContentProvider.
 */
package com.lorlazo.app.sync.timesheets;

import com.lorlazo.app.sync.StubContentProvider;

public class TimesheetSyncContentProvider extends StubContentProvider {

}
