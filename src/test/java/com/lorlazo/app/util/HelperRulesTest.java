/*
 * Checks two helper rules. The employee's profile answer, fetched by a real profile sync, turns
 * the feature gates on, and a later answer without them turns them off again. A palette colour's
 * hex is shown as its label, while any other hex is returned as given.
 */
package com.lorlazo.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SyncResult;
import android.os.Bundle;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.sync.profile.ProfileSyncAdapter;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void profileAnswerSetsTheFeatureGates() throws Exception {
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // The sync framework runs the profile sync on its own thread
        Thread sync = new Thread(() -> new ProfileSyncAdapter(RuntimeEnvironment.getApplication(), true)
                .onPerformSync(Application.getAccount(), new Bundle(), null, null, new SyncResult()));
        // idleUntil waits for the sync thread to end.
        sync.start();
        AppTestSupport.idleUntil(() -> !sync.isAlive());
        // These are the gates the employee's profile on the stub server is expected to turn on.
        assertTrue(FeatureUtils.hasScheduling() && FeatureUtils.hasTimeOff() && FeatureUtils.hasPhotoAttachments());
        assertTrue(FeatureUtils.hasSignatures());
        assertTrue(FeatureUtils.hasCaliforniaBreaks());

        // A later answer without the features, signatures or California breaks turns them off
        FeatureUtils.updateFeatureAccess(new JSONObject("{jobs:true, scheduling:false}"));
        // Signatures follow companyInfo.premiumFeatures, so this company answer turns them off.
        GlobalCache.getInstance().setCurrentCompanyInfo(new JSONObject("{id:1, requireManualEntry:false, highFrequencyTracking:false,"
                + " lowFrequencyMileage:false, clockOutIfGPSOff:false, premiumFeatures:{signatures:false}}"));
        CaliforniaBreakRule.handleCaliforniaBreaks(new JSONObject("{assigned_california_breaks:false}"));
        assertTrue(FeatureUtils.hasJobs());
        assertFalse(FeatureUtils.hasScheduling() || FeatureUtils.hasTimeOff());
        assertFalse(FeatureUtils.hasSignatures());
        assertFalse(FeatureUtils.hasCaliforniaBreaks());
    }

    @Test
    public void scheduleColourShowsItsPaletteLabel() {
        // The schedule editor labels its colour button with this, whatever case the server stores
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.color_blue), ColorUtils.getColorFromHex("#2196f3"));
        // A hex that is not in the palette is returned unchanged.
        assertEquals("#123456", ColorUtils.getColorFromHex("#123456"));
    }
}
