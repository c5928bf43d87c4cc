package com.lorlazo.app.util;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.Feature;

import io.realm.Realm;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Feature access of the company, kept in the single Feature row. Before the first login or profile
 * sync there is no row, and every feature reads as disabled.
 */
public class FeatureUtils {

    // Written by GlobalCache.setSignatures from companyInfo.premiumFeatures
    private static final String SIGNATURES = "signatures";

    /**
     * Stores the "features" object of the login or profile response, replacing the previous flags.
     */
    public static void updateFeatureAccess(JSONObject features) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction((Realm r) -> {
                Feature feature = r.where(Feature.class).findFirst();
                if (feature == null) {
                    feature = r.createObject(Feature.class, UUID.randomUUID().toString());
                }
                feature.updateFromJson(features);
            });
        } finally {
            realm.close();
        }
    }

    public static boolean hasJobs() {
        return getFeature().hasJobs();
    }

    public static boolean hasScheduling() {
        return getFeature().hasScheduling();
    }

    public static boolean hasTimeOff() {
        return getFeature().hasTimeOff();
    }

    public static boolean hasMessages() {
        return getFeature().hasMessageBlast();
    }

    public static boolean hasAutoClockInOut() {
        return getFeature().hasAutoClockInOut();
    }

    public static boolean hasPhotoAttachments() {
        return getFeature().hasPhotoAttachments();
    }

    public static boolean hasSignatures() {
        return Application.getSharedPreferences().getBoolean(SIGNATURES, false);
    }

    /**
     * A CaliforniaBreakRule row exists only while the company assigns California breaks to the user.
     */
    public static boolean hasCaliforniaBreaks() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(CaliforniaBreakRule.class).count() > 0;
        } finally {
            realm.close();
        }
    }

    /**
     * A detached copy of the stored flags, or a new Feature (all false) when none are stored.
     */
    private static Feature getFeature() {
        Realm realm = Realm.getDefaultInstance();
        try {
            Feature feature = realm.where(Feature.class).findFirst();
            return feature != null ? realm.copyFromRealm(feature) : new Feature();
        } finally {
            realm.close();
        }
    }
}
