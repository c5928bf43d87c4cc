/*
 * Each run re-arms the periodic profile sync and then sends two independent requests without
 * waiting for either. The profile response's "data" object updates feature access, the cached
 * user, company and permission info, and the break and rounding policies. The second request
 * reports a six-item device checklist, built from location, battery, physical-activity and wifi
 * checks, as a percent plus one flag per item. Errors from both requests are ignored.
 */
package com.lorlazo.app.sync.profile;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.PermissionsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSyncAdapter extends AbstractThreadedSyncAdapter {
  private static final String TAG = "ProfileSyncAdapter";

  public ProfileSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    // Reenable periodic background sync
    ProfileSyncService.setSyncPeriodically(true);

    performSync();
  }

  public void performSync() {
    // Responses without a "data" object are ignored.
    Response.Listener<JSONObject> responseListener = response -> {
      JSONObject data = response.optJSONObject("data");
      if (data != null) {
        handleProfileSyncResponse(data);
      }
    };

    // The empty error listener leaves all cached profile state as it was when the request fails.
    ServiceCalls.getInstance().profileSync(responseListener, error -> {
    });


    // Handle enabling checklist:
    Boolean android_gps = false;
    Boolean android_background_location = false;
    Boolean android_location_accuracy = false;
    Boolean android_battery_optimization = false;
    Boolean android_track_physical_activity = false;
    Boolean android_wifi = false;
    int checklistPositive = 0;

    if (PermissionsUtils.hasGPS()) {
      checklistPositive++;
      android_gps = true;
    }

    if (PermissionsUtils.hasBackgroundLocationAccess(getContext())) {
      checklistPositive++;
      android_background_location = true;
    }

    if (PermissionsUtils.hasPreciseLocationAccess(getContext())) {
      checklistPositive++;
      android_location_accuracy = true;
    }

    if (PermissionsUtils.ignoringBatteryOptimization()) {
      checklistPositive++;
      android_battery_optimization = true;
    }

    if (PermissionsUtils.hasPhysicalActivity(getContext().getApplicationContext())) {
      checklistPositive++;
      android_track_physical_activity = true;
    }

    if (PermissionsUtils.hasWifi(getContext().getApplicationContext())) {
      checklistPositive++;
      android_wifi = true;
    }

    // For example, 4 of 6 true gives 400f / 6 = 66.67, which the cast truncates to 66. All six
    // give 100 and none gives 0.
    int checklistPercent = (int) (((float) checklistPositive * 100) / 6);

    JSONObject json = new JSONObject();
    try {
      json.put("checklist_percent", checklistPercent);
      json.put("device_type", "android");
      json.put("android_gps", android_gps);
      json.put("android_background_location", android_background_location);
      json.put("android_location_accuracy", android_location_accuracy);
      json.put("android_battery_optimization", android_battery_optimization);
      json.put("android_track_physical_activity", android_track_physical_activity);
      json.put("android_wifi", android_wifi);

      // iOS fields are always sent as false from Android
      json.put("ios_background_location", false);
      json.put("ios_precise_location", false);
      json.put("ios_motion_activity", false);

      Response.Listener<JSONObject> checklistListener = response -> {
        response.optJSONObject("data");
      };

      ServiceCalls.getInstance().submitChecklistRequest(json, checklistListener, error -> {});
    } catch (JSONException e) {
      // A JSONException from building the body is rethrown unchecked, so it propagates out of
      // performSync.
      throw new RuntimeException(e);
    }
  }

  private void handleProfileSyncResponse(final JSONObject response) {
    // getJSONObject throws on a missing key, so processing stops at the first missing section. For
    // example, without "companyInfo", features and userInfo are already applied, but permissions
    // and policies are not.
    try {
      FeatureUtils.updateFeatureAccess(response.getJSONObject("features"));
      GlobalCache.getInstance().setCurrentUserInfo(response.getJSONObject("userInfo"));
      GlobalCache.getInstance().setCurrentCompanyInfo(response.getJSONObject("companyInfo"));
      GlobalCache.getInstance().setUserPermissions(response.getJSONObject("userPermissions"));

      JSONObject policies = response.getJSONObject("policies");
      // "policies" itself is required, but each of its three subsections is applied only when it
      // is present as an object.
      if (policies.optJSONObject("breakTypes") != null) {
        TimeBreakType.handleBreaks(policies.getJSONObject("breakTypes"));
      }

      if (policies.optJSONObject("californiaBreakTypes") != null) {
        CaliforniaBreakRule.handleCaliforniaBreaks(policies.getJSONObject("californiaBreakTypes"));
      }

      if (policies.optJSONObject("timeRounding") != null) {
        JSONObject rounding = policies.getJSONObject("timeRounding");
        SettingsCache.getInstance().setTimeRounding(rounding);
      }

    } catch (JSONException e) {
      Log.e(TAG, "Profile sync service call should not be missing the 'Profile' section!");
    }
  }
}
