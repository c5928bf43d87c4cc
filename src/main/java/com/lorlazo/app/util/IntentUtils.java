package com.lorlazo.app.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

public class IntentUtils {

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    /**
     * Opens the dialer with the number filled in; nothing is called until the user confirms.
     */
    public static Intent dialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    /**
     * Turn-by-turn navigation in Google Maps to an address or a "lat,lng" pair.
     */
    public static Intent navigationIntent(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(address)));
        intent.setPackage(GOOGLE_MAPS_PACKAGE);
        return intent;
    }

    /**
     * True when an installed activity can handle the intent. Otherwise a Snackbar on the view shows
     * errorMsg and false is returned.
     */
    public static boolean checkIntent(Intent intent, View view, @StringRes int errorMsg) {
        if (canHandle(intent, view)) {
            return true;
        }
        Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG).show();
        return false;
    }

    /**
     * As checkIntent(Intent, View, int), with an action button on the Snackbar that runs action.
     */
    public static boolean checkIntent(Intent intent, View view, @StringRes int errorMsg,
                                      @StringRes int actionText, View.OnClickListener action) {
        if (canHandle(intent, view)) {
            return true;
        }
        Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG).setAction(actionText, action).show();
        return false;
    }

    private static boolean canHandle(Intent intent, View view) {
        return intent.resolveActivity(view.getContext().getPackageManager()) != null;
    }
}
