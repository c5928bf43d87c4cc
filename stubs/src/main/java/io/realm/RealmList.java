// Stand-in for Realm's RealmList: the list fields of the models. A managed object's list is kept by
// the store with the object, so changes to it are stored at once.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public void deleteFromRealm(int location) {
        remove(location);
    }
}
