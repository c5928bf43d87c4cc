/*
 * Robolectric tests of the signature flow on a timesheet's detail screen, built on the
 * TimesheetScreens helpers. A timesheet for the employee is created on the stub server, the
 * employee opens it, and the add-signatures bottom sheet leads to the signature pad. The first
 * test draws a stroke with synthesized touch events and checks the local Realm Signature, the
 * uploaded record and the uploaded image. The second checks what the pad refuses to save. The
 * third seeds a server signature and checks the list.
 */
package com.lorlazo.app.signatures;

import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.EMPLOYEE_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.app.timetracking.timesheet.TimesheetDetailFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetScreens;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SignaturesTest {
    @Test
    public void employeeSignatureIsSavedAndUploaded() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, id);

        detail.getView().findViewById(R.id.btn_add_signatures).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.employee_signature_layout).performClick();
        SignatureFragment pad = TimesheetScreens.top(activity);
        View view = pad.getView().findViewById(R.id.signature_view);
        // The three events share one downTime and are 10 ms apart: down at (10,10), a move to
        // (60,40), and up at (90,20), forming one stroke.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 20, 0));
        ((EditText) pad.getView().findViewById(R.id.signature_signer_name)).setText("Evan Employee");
        pad.getView().findViewById(R.id.signature_save).performClick();

        // The wait is for exactly one signature of this timesheet with shouldSync false, which the
        // test takes as the upload having finished. Only then is the server record looked up.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Signature.class).equalTo("timesheetServerId", id).equalTo("shouldSync", false).count() == 1);
        Signature signature = Realm.getDefaultInstance().where(Signature.class).equalTo("timesheetServerId", id).findFirst();
        JSONObject stored = TimesheetScreens.serverRecord("signatures", signature.getSignatureId());
        assertEquals(id, stored.getInt("timesheet_id"));
        assertEquals("Evan Employee", stored.getString("signed_by"));
        assertEquals(Signature.TYPE_EMPLOYEE, stored.getInt("signature_type"));
        byte[] jpeg = AppTestSupport.server().storedBytes("signatures", signature.getSignatureId());
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker, which shows the upload
        // is a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // After saving, the detail screen is on top again.
        assertEquals(TimesheetDetailFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void padRefusesAnUnsignedOrUnnamedSignature() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetScreens.openDetail(activity, id).getView().findViewById(R.id.btn_add_signatures).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.client_signature_layout).performClick();
        SignatureFragment pad = TimesheetScreens.top(activity);
        EditText name = pad.getView().findViewById(R.id.signature_signer_name);

        name.setText("Pat Client");
        pad.getView().findViewById(R.id.signature_save).performClick();
        // A name without any stroke is refused with the signature_required toast.
        assertEquals(activity.getString(R.string.signature_required), ShadowToast.getTextOfLatestToast());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough for the pad to count as signed, so the next refusal can
        // only come from the emptied name.
        pad.getView().findViewById(R.id.signature_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        name.setText("");
        pad.getView().findViewById(R.id.signature_save).performClick();
        assertEquals(activity.getString(R.string.signature_signer_name_required), name.getError().toString());
        // Neither refusal stores a signature, and the pad stays on top.
        assertEquals(0, Realm.getDefaultInstance().where(Signature.class).equalTo("timesheetServerId", id).count());
        assertEquals(pad, TimesheetScreens.top(activity));
    }

    @Test
    public void listShowsTheTimesheetsSignaturesFromTheServer() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        // A customer signature is seeded on the server before login, so the list must show it
        // without any new signature being drawn.
        AppTestSupport.server().put("signatures", new JSONObject().put("timesheet_id", id).put("signed_by", "Pat Client")
                .put("signature_type", Signature.TYPE_CUSTOMER).put("capture_timestamp", "2024-05-01 16:30:00"));
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, id);

        detail.getView().findViewById(R.id.btn_view_signatures).performClick();
        SignatureListFragment list = TimesheetScreens.top(activity);
        View row = TimesheetScreens.row(list.getView().findViewById(R.id.signature_list), 0);
        assertTrue(TimesheetScreens.shows(row, "Pat Client"));
        assertTrue(TimesheetScreens.shows(row, activity.getString(R.string.signature_type_customer)));
        // With a row present, the empty-list view is hidden.
        assertFalse(list.getView().findViewById(R.id.signature_list_empty).isShown());
    }
}
