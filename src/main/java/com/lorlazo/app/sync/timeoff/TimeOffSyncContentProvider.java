/*
 * Supplies the time-off sync with a content provider whose behaviour is inherited unchanged from
 * StubContentProvider.
 */
package com.lorlazo.app.sync.timeoff;

import com.lorlazo.app.sync.StubContentProvider;

public class TimeOffSyncContentProvider extends StubContentProvider {}
