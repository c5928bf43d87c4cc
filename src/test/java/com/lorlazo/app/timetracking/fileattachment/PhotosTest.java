/*
 * Robolectric tests that drive a timesheet's photo attachments through the app's own screens
 * against the test server that AppTestSupport exposes. Each test opens the attachments list with
 * openPhotos. It then adds a photo from the camera or the gallery, or it pulls in one uploaded
 * elsewhere through a simulated DownloadManager. Each test checks the Realm FileAttachment rows,
 * the server's file records and the list's adapter. uploadFromOtherDevice reads the stored login
 * token, so a login must come before it. runDownloads waits for requests the app queues, so it
 * only works after the list is opened.
 */
package com.lorlazo.app.timetracking.fileattachment;

import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.EMPLOYEE_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.fileattachment.PhotoViewerFragment;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.app.timetracking.timesheet.TimesheetDetailFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetScreens;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /** Opens the photos of the employee's server timesheet, as the user does from its detail screen. */
    private static MainActivity openPhotos(int serverId) {
        // Camera permission is granted up front, so choosing the camera option below leads
        // straight to a capture intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Logs in only when no session exists, so a test that logged in earlier to upload keeps
        // that session.
        if (!Application.isLoggedIn()) {
            AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        }
        MainActivity activity = TimesheetScreens.openTimesheets();
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, serverId);
        detail.getView().findViewById(R.id.btn_file_attachments).performClick();
        return activity;
    }

    @Test
    public void cameraPhotoIsSubmittedWithItsNotes() throws Exception {
        // This server id keys the detail screen and is also the entityId the new attachment must
        // carry.
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = openPhotos(id);
        FileAttachmentsListFragment list = TimesheetScreens.top(activity);

        list.getView().findViewById(R.id.fab_add).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The chosen item is handed straight to the popup's click listener, as a tap on that item
        // would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_camera));
        // The camera app writes its photo through the app's file provider and returns OK.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo is written to the file named by the Uri's last segment in the app's external
        // Pictures directory, where the test takes the provider Uri to point.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result carries no data intent, so the app has to find the photo through the Uri
        // it put in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        // The device is turned while the photo waits to be sent.
        MainActivity turned = TimesheetScreens.recreate(R.string.nav_timesheets);
        FileAttachmentSubmissionFragment submission = TimesheetScreens.top(turned);
        // The casts fail the test if the image view holds anything other than a BitmapDrawable.
        assertNotNull(((BitmapDrawable) ((ImageView) submission.getView().findViewById(R.id.imageView)).getDrawable()).getBitmap());
        ((EditText) submission.getView().findViewById(R.id.notesView)).setText("Fence repaired");
        ((Toolbar) submission.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_submit, 0);
        // Submission runs asynchronously, so the test waits until the list is back on top of the
        // stack.
        AppTestSupport.idleUntil(() -> TimesheetScreens.top(turned) instanceof FileAttachmentsListFragment);
        list = TimesheetScreens.top(turned);

        // The local row is found by timesheet id, and its fileId is the server's id for the
        // upload.
        FileAttachment attachment = Realm.getDefaultInstance().where(FileAttachment.class).equalTo("entityId", id).findFirst();
        JSONObject file = TimesheetScreens.serverRecord("files", attachment.getFileId());
        assertEquals("Fence repaired", file.getString("description"));
        assertEquals(String.valueOf(id), file.getString("entityId"));
        byte[] jpeg = AppTestSupport.server().storedBytes("files", file.getInt("id"));
        // 0xFF 0xD8 is the JPEG start-of-image marker, which proves the server stored the
        // compressed photo bytes.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(TimesheetScreens.shows(TimesheetScreens.row(list.getView().findViewById(R.id.fileAttachmentCard), 0), "Fence repaired"));
    }

    @Test
    public void galleryPhotoIsOfferedOnceAccessToPhotosIsGranted() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = openPhotos(id);
        FileAttachmentsListFragment list = TimesheetScreens.top(activity);
        list.getView().findViewById(R.id.fab_add).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_gallery));

        // The user allows access to photos, then picks one in the gallery.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is recorded in the shadow application and also delivered to the callback, so
        // later permission checks agree with the result.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The main looper is idled so the app's response to the grant starts the picker.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Any other started activities are skipped until the chooser appears, and a run with no
        // chooser fails on a null intent.
        while (!Intent.ACTION_CHOOSER.equals(pick.getAction())) {
            pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The resolver serves real JPEG bytes for the picked Uri, so the app can decode a preview.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        FileAttachmentSubmissionFragment submission = TimesheetScreens.top(activity);
        assertNotNull(((BitmapDrawable) ((ImageView) submission.getView().findViewById(R.id.imageView)).getDrawable()).getBitmap());

        // Sent, then closed before the server answers (the test holds its answers back): the photo is listed.
        synchronized (ReflectionHelpers.getField(AppTestSupport.server(), "store")) {
            ((Toolbar) submission.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_submit, 0);
            activity.onBackPressed();
        }
        // Once the lock is released, exactly one local record must appear, so a duplicate record
        // for the same upload would not satisfy the wait.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(FileAttachment.class).equalTo("entityId", id).count() == 1);
        // assertSame requires the original list fragment to be shown again, not a new instance.
        assertSame(list, TimesheetScreens.top(activity));
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.fileAttachmentCard)).getAdapter().getItemCount());
    }

    /** A photo of the timesheet added from another device of the logged-in user; returns its server id. */
    private static int uploadFromOtherDevice(int timesheetId) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // This posts to the same upload endpoint the app uses, bypassing the app's screens.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + "api/file/uploadAndroid").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The token comes from shared preferences, so without a prior login the header would read
        // "Bearer null".
        connection.setRequestProperty("Authorization", "Bearer " + Application.getSharedPreferences().getString("TOKEN", null));
        connection.setRequestProperty("Content-Type", "application/json");
        // The JPEG bytes travel Base64-encoded in the fileData field, and entityId is sent as a
        // string.
        connection.getOutputStream().write(new JSONObject().put("entityType", "timesheet").put("entityId", String.valueOf(timesheetId))
                .put("description", "From the web").put("fileData", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT))
                .toString().getBytes(StandardCharsets.UTF_8));
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The new id is read from data.files[0].id in the reply.
        return new JSONObject(answer).getJSONObject("data").getJSONArray("files").getJSONObject(0).getInt("id");
    }

    /** What DownloadManager does with the app's requests: fetch each to its destination and announce it. */
    private static void runDownloads() throws Exception {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The test waits until the app has queued at least one request, then handles every row the
        // query returns.
        AppTestSupport.idleUntil(() -> shadowOf(manager).getRequestCount() > 0);
        try (Cursor queued = manager.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) {
                long id = queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                // The app's request headers are copied so an authenticated download succeeds
                // against the test server.
                for (Pair<String, String> header : request.getRequestHeaders()) {
                    connection.setRequestProperty(header.first, header.second);
                }
                // The body is written to the destination the app chose in its request.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(request.getDestination().getPath())) {
                    out.write(in.readAllBytes());
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // The broadcast carries the download id, which the app needs to match the
                // completion to its request.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
        // The main looper is idled so the app's receiver runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverPhotoIsDownloadedIntoTheList() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        // The explicit login provides the token that uploadFromOtherDevice needs before openPhotos
        // runs.
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        int fileId = uploadFromOtherDevice(id);
        MainActivity activity = openPhotos(id);
        // Opening the list is what leads the app to queue the download that runDownloads then
        // serves.
        runDownloads();

        FileAttachmentsListFragment list = TimesheetScreens.top(activity);
        View row = TimesheetScreens.row(list.getView().findViewById(R.id.fileAttachmentCard), 0);
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.file_attachment_thumbnail)).getDrawable()).getBitmap());
        // The local file is named after the server id, so fileId 12 gives attachment_12.jpg.
        assertEquals("attachment_" + fileId + ".jpg", Realm.getDefaultInstance().where(FileAttachment.class).equalTo("fileId", fileId).findFirst().getFilePath());
    }

    @Test
    public void photoIsViewedAndDeleted() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        int fileId = uploadFromOtherDevice(id);
        MainActivity activity = openPhotos(id);
        runDownloads();
        FileAttachmentsListFragment list = TimesheetScreens.top(activity);
        // Tapping the first row opens the photo viewer.
        TimesheetScreens.row(list.getView().findViewById(R.id.fileAttachmentCard), 0).performClick();

        PhotoViewerFragment viewer = TimesheetScreens.top(activity);
        assertNotNull(((BitmapDrawable) ((ImageView) viewer.getView().findViewById(R.id.image_view)).getDrawable()).getBitmap());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deletion asks for confirmation, and the positive button confirms it.
        TimesheetScreens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The wait lasts until the server's record is gone.
        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("files", fileId) == null);

        assertEquals(list, TimesheetScreens.top(activity));
        // The local row and the list entry must both be removed as well.
        assertEquals(0, Realm.getDefaultInstance().where(FileAttachment.class).equalTo("fileId", fileId).count());
        assertEquals(0, ((RecyclerView) list.getView().findViewById(R.id.fileAttachmentCard)).getAdapter().getItemCount());
    }
}
