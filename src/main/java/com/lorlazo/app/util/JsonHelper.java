package com.lorlazo.app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonHelper {

    /**
     * Unlike JSONObject.optString, a missing key or a JSON null gives null rather than "".
     */
    public static String optString(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /**
     * A missing key or a value that is not a boolean gives false.
     */
    public static boolean optBoolean(JSONObject json, String key) {
        return json.optBoolean(key, false);
    }

    /**
     * Throws JSONException when the key is missing or its value is not a boolean.
     */
    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        return json.getBoolean(key);
    }

    /**
     * Copies the array's values in order; numbers keep the type org.json parsed them as.
     */
    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }
}
