/*
 * Shows one downloaded photo attachment and lets the user delete it. The fragment looks the
 * attachment up in Realm by its server file id, taken from the arguments or the saved state; it
 * pops itself with a message when no record exists. Deleting removes the Realm record at once and,
 * for ids other than zero, asks the server to delete the file. Only a successful reply deletes the
 * file on disk and drops the id from its time card.
 */
package com.lorlazo.app.fileattachment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoViewerFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener
{
    public static final String ARG_SERVER_FILE_ID = "ServerFileID";

    private FileAttachment mFileAttachment;
    /**
     * Opened when the fragment object is created. It is closed on back press, at the end of a
     * delete and when the fragment is destroyed.
     */
    private Realm mRealm = Realm.getDefaultInstance();



    /**
     * Stores the id as an int in the arguments, so a null id would throw when unboxed.
     */
    public static PhotoViewerFragment newInstance(Integer serverFileId)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SERVER_FILE_ID, serverFileId);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // After recreation, the saved state holds the same id, written by onSaveInstanceState from
        // the original arguments.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        setupFileAttachmentModel(args);

        if (mFileAttachment == null)
        {
            // With no matching record there is nothing to show, so the fragment removes itself and
            // tells the user the attachment was deleted.
            popFragmentWithFileAttachmentDeletedMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_file_attachment_detail, container, false);
        // Set up the toolbar.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbarActive();
        toolbar.setTitle(getString(R.string.photos));

        if (mFileAttachment != null)
        {
            setupFileAttachmentView(view, mFileAttachment);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Copies the id forward so onCreate can rebuild the lookup from saved state. Without
            // arguments nothing is saved, and the restored lookup reads id 0.
            outState.putInt(ARG_SERVER_FILE_ID, arguments.getInt(ARG_SERVER_FILE_ID));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The Realm may already be closed by onBackPress or a delete, so it is closed here only if
        // still open.
        if (mRealm != null && !mRealm.isClosed())
        {
            mRealm.close();
        }
    }





    @Override
    public void setToolbarActive()
    {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        // Only a MainActivity host gets the listener that routes its callback to onBackPress,
        // which closes the Realm and pops this fragment.
        if (activity instanceof MainActivity)
        {
            ((MainActivity) activity).setUpEventListener(v -> onBackPress());
        }
    }

    private void setupFileAttachmentModel(Bundle arguments)
    {
        int fileId = arguments.getInt(ARG_SERVER_FILE_ID);
        // The result is a managed Realm object, valid only while mRealm stays open.
        mFileAttachment = mRealm.where(FileAttachment.class).equalTo("fileId", fileId).findFirst();
    }

    private void setupFileAttachmentView(View view, FileAttachment mFileAttachment)
    {
        ImageView imageView = view.findViewById(R.id.image_view);
        // The stored path is resolved against the app's external Downloads directory. A record
        // without a path leaves the image view empty.
        if (mFileAttachment.getFilePath() != null)
        {
            File dir = Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            imageView.setImageBitmap(BitmapFactory.decodeFile(new File(dir, mFileAttachment.getFilePath()).getAbsolutePath()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.file_attachment_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_delete)
        {
            showFileDeleteDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFileDeleteDialog()
    {
        Context context = getContext();
        // A detached fragment has no context, so the dialog is skipped.
        if (context == null) return;
        new AlertDialog.Builder(context)
            .setMessage(R.string.should_delete_file)
            .setPositiveButton(R.string.delete, (dialog, which) -> {
                deleteFileEntry();
            })
            .setNegativeButton(R.string.cancel, (dialog, which) -> {

            })
            .create()
            .show();
    }

    private void deleteFileEntry()
    {
        if (mFileAttachment != null)
        {
            try
            {

                if (mFileAttachment.getFileId() != 0){
                    // The path and time card id are read here, before deleteFromRealm, because the
                    // listener runs later, when the managed object is no longer valid. An id of 0
                    // skips the server call, and only the local record is removed.
                    makeDeleteRequestCall(mFileAttachment.getFileId(), mFileAttachment.getFilePath(),mFileAttachment.getEntityId());
                }

                mRealm.executeTransaction(realm -> mFileAttachment.deleteFromRealm());

                TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
            } finally {
                // Closing here means onDestroy finds an already closed Realm and skips its own
                // close.
                if (mRealm != null)
                {
                    mRealm.close();
                }
            }
            // Posts the same event the download receiver sends when a download finishes, so the
            // same listeners react to the delete.
            EventBus.getInstance().post(new OneWayEvents.FileAttachmentDownloadEvent());
        }
    }

    private void popFragmentWithFileAttachmentDeletedMessage()
    {

        TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(this);

        // The pop is posted to the main looper instead of run directly, since this is called from
        // onCreate while the fragment is still being created.
        new Handler(Looper.getMainLooper()).post(fragment::popFragment);

        Activity activity = getActivity();
        if (activity == null) return;
        // The message needs the host's coordinator layout; without an activity or that view it is
        // silently skipped.
        View coordinatorLayout = activity.findViewById(R.id.main_content_coordinator);
        if (coordinatorLayout == null) return;
        Snackbar.make(coordinatorLayout, R.string.file_attachment_deleted, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onBackPress()
    {
        // Closes the Realm before popping, since mFileAttachment is no longer used once the
        // fragment leaves.
        if (mRealm != null)
        {
            mRealm.close();
        }
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();

        return true;
    }

    /**
     * Sends the delete request for a single attachment. The third parameter is the time card id
     * whose attachment list is updated on success.
     */
    private void makeDeleteRequestCall(int attachmentId, final String filePath, int jobAssignmentTimesheetId){

        class DeleteAttachmentResponseListener implements Response.Listener<JSONObject>
        {

            @Override
            public void onResponse(JSONObject response) {
                // delete the file from disk, then drop its id from the time card
                File dir = Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // With a null path no file is deleted, and only the time card is updated.
                if (filePath != null)
                {
                    new File(dir, filePath).delete();
                }
                Realm responseRealm = Realm.getDefaultInstance();
                try
                {

                    // Runs after the response arrives, so it uses its own Realm instance rather
                    // than mRealm.
                    responseRealm.executeTransaction(realm -> {
                        // Removes the deleted attachment id from the time card that held it, so
                        // that card no longer refers to a file that is gone.
                        TimeCard timesheetForJobAssignmentTimesheetId = realm.where(TimeCard.class).equalTo("timeCardId", jobAssignmentTimesheetId).findFirst();
                        timesheetForJobAssignmentTimesheetId.removeFileAttachmentId(attachmentId);
                        realm.insertOrUpdate(timesheetForJobAssignmentTimesheetId);
                    });
                }
                finally {
                    responseRealm.close();
                }
            }
        }

        DeleteAttachmentResponseListener responseListener = new DeleteAttachmentResponseListener();

        // pass data in json format
        JSONObject attachment = new JSONObject();
        try
        {
            JSONArray files = new JSONArray();
            // Builds a body of the form {"ids":[42]} for attachment 42.
            files.put(attachmentId);
            attachment.put("ids", files);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // On failure only a toast is shown, and the disk file and the time card keep their
        // references. deleteFileEntry still removes the local record regardless of the outcome.
        ServiceCalls.getInstance().deleteFiles(attachment, responseListener, error ->
            {
            if (getContext() == null) return;
            Toast.makeText(getContext(), R.string.failed_to_delete_file_attachment, Toast.LENGTH_LONG).show();

            });
    }

}
