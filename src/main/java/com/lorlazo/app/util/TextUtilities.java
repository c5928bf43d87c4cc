/*
 * Checks that text is an email address and joins a Job's address fields into one line.
 */
package com.lorlazo.app.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.lorlazo.app.realm.models.Job;

public class TextUtilities {

    /**
     * Null or empty input returns false before matching. Patterns.EMAIL_ADDRESS must match the
     * whole input.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Skips empty fields and adds a separator only after earlier text. Street, city and state are
     * joined by ", ", and zip follows after a space. For example, street "S", empty city, state
     * "T" and zip "Z" give "S, T Z". All fields empty give "".
     */
    public static String getAddress(Job job) {
        String street =  job.getStreet();
        String city =  job.getCity();
        String state =  job.getState();
        String zip =  job.getZipCode();

        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(street)) stringBuilder.append(street);

        if(!TextUtils.isEmpty(city)) {
            if(stringBuilder.length() != 0) stringBuilder.append(", ");
            stringBuilder.append(city);
        }

        if(!TextUtils.isEmpty(state)) {
            if(stringBuilder.length() != 0) stringBuilder.append(", ");
            stringBuilder.append(state);
        }

        if(!TextUtils.isEmpty(zip)) {
            if(stringBuilder.length() != 0) stringBuilder.append(" ");
            stringBuilder.append(zip);
        }

        return stringBuilder.toString();
    }
}
