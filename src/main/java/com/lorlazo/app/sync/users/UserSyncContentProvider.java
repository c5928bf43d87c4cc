/*
 * Adds nothing of its own; all behavior comes from StubContentProvider.
 */
package com.lorlazo.app.sync.users;

import com.lorlazo.app.sync.StubContentProvider;

public class UserSyncContentProvider extends StubContentProvider {

}
