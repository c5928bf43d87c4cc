/*
 * Subclasses StubContentProvider with no added members, for profile sync.
 */
package com.lorlazo.app.sync.profile;

import com.lorlazo.app.sync.StubContentProvider;

public class ProfileSyncContentProvider extends StubContentProvider {
}
