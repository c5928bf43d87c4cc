// Stand-in for Realm's DynamicRealmObject: one row of a migration's schema, read and written by field name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    public long getInt(String fieldName) {
        return ((Number) values.get(fieldName)).longValue();
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }
}
