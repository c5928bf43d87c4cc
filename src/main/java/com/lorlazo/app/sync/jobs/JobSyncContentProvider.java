/*
 * Declares a content provider that adds nothing to StubContentProvider.
 */
package com.lorlazo.app.sync.jobs;

import com.lorlazo.app.sync.StubContentProvider;

public class JobSyncContentProvider extends StubContentProvider {
}
