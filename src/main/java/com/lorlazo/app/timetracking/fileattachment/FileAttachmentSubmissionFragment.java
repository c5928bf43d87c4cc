package com.lorlazo.app.timetracking.fileattachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.app.util.FileUtils;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A modal that shows a photo with a notes field. Submit uploads the photo as base64 JPEG against a
 * time card, stores it on disk and in Realm, reloads the attachment list, and pops itself.
 */
public class FileAttachmentSubmissionFragment extends ModalFragment implements TopLevelNavFragment.OnBackPressListener {

    private Bitmap mBitmap;
    /**
     * Set by whoever pushes this fragment, which is also its target fragment, so a recreated
     * instance finds it again. The success callback calls reloadData on it with no null check.
     */
    public FileAttachmentsListFragment mFileAttachmentList;
    private AppCompatImageView imageView;
    private TextInputEditText mNotesText;
    private ProgressBar mProgressBar;
    private int mTimeCardId;

    private static final String ARG_PHOTO = "Photo";
    private static final String TIME_CARD_ID = "TIME_CARD_ID" ;


    public static FileAttachmentSubmissionFragment newInstance(Bitmap photo, int mTimeCardId) {
        FileAttachmentSubmissionFragment fragment = new FileAttachmentSubmissionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHOTO, photo);
        args.putInt(TIME_CARD_ID, mTimeCardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_file_attachment_submission, container, false);
        setHasOptionsMenu(true);
        Toolbar toolbar = root_view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_submit_attachment));
        setUpToolbar(toolbar);
        imageView = root_view.findViewById(R.id.imageView);
        mNotesText = root_view.findViewById(R.id.notesView);
        mProgressBar = root_view.findViewById(R.id.indeterminateBar);
        mProgressBar.setVisibility(View.GONE);

        if (savedInstanceState == null || !savedInstanceState.containsKey(TIME_CARD_ID)) {
            // Saved state is read with the same keys as the arguments. Without them in saved state,
            // the arguments supply the photo and time card id.
            savedInstanceState = getArguments();
        }
        if (mFileAttachmentList == null) mFileAttachmentList = (FileAttachmentsListFragment) getTargetFragment();
        Bitmap photo = savedInstanceState.getParcelable(ARG_PHOTO);
        mBitmap = savedInstanceState.getParcelable(ARG_PHOTO);
        mTimeCardId = savedInstanceState.getInt(TIME_CARD_ID);

        imageView.setImageBitmap(photo);
        return root_view;
    }

    /**
     * set up the top action bar menu
     * @param toolbar toolbar
     */
    private void setUpToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.file_attachment_submit);
        toolbar.setOnMenuItemClickListener(item -> {
            final int id = item.getItemId();
            if (id == R.id.action_submit) {
                submitFile();
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment main_nav = TopLevelNavFragment.findTopLevelNavFragment(this);
        main_nav.popFragment();
        return true;
    }

    /**
     * based on the bitmap photo
     * @param currentBitmap current bitmap image that will be converted to file data
     * @return file data
     */
    public String getFileDataFromBitmap(Bitmap currentBitmap)
    {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, at the largest size. Base64 grows the data by 4/3, so
        // 300,000 JPEG bytes become 400,000 characters. DEFAULT also adds a line break every 76
        // characters.
        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * submit a file via API call and dismiss the keyboard when we're finished
     */

    private void submitFile()  {
        // Closes the keyboard before the upload starts.
        if (mNotesText != null) {
            ViewUtils.dismissKeyboard(getActivity());
        }
        JSONObject uploadProperties = new JSONObject();
        String filedata = getFileDataFromBitmap(mBitmap);
        if (filedata == null) {
            Toast.makeText(getContext(), getActivity().getString(R.string.failed_to_upload_attachment), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The body is entityType "timesheet", entityId as the time card id in text,
            // description as the notes, and fileData as the base64 image.
            uploadProperties.put("entityType","timesheet");
            uploadProperties.put("entityId",String.valueOf(mTimeCardId));
            uploadProperties.put("description",mNotesText.getText());
            uploadProperties.put("fileData", filedata);

        } catch (JSONException e) {
            // The error is only logged. The upload still goes ahead with whichever fields were
            // set.
            e.printStackTrace();
        }

        // Shown while the request runs and hidden again on both success and error.
        mProgressBar.setVisibility(View.VISIBLE);
        ServiceCalls.getInstance().uploadFileForTimesheet(uploadProperties,
                (JSONObject responseObj) -> {
                    mProgressBar.setVisibility(View.GONE);
                    //if success - we pop off the fragment
                    saveFile(responseObj, mBitmap);
                    mFileAttachmentList.reloadData();
                    // Closed before the answer: the photo is stored and listed, and nothing is left to pop.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), getString(R.string.successfully_uploaded_photo), Toast.LENGTH_LONG).show();
                    TopLevelNavFragment main_nav = TopLevelNavFragment.findTopLevelNavFragment(this);
                    main_nav.popFragment();
                }
                , error -> {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), getString(R.string.failed_to_upload_attachment), Toast.LENGTH_LONG).show();
                        mProgressBar.setVisibility(View.GONE);
        });
    }

    /**
     * After uploading an attachment, we need to save it in the storage & update DB
     * @param response upload response containing the uploaded files under "data"
     * @param bitmap image to save for each uploaded file
     */
    private void saveFile(JSONObject response, Bitmap bitmap) {
        try {
            // With no "data" or "files", nothing is stored. The success path still shows its toast
            // and pops.
            JSONObject dataObj = response.optJSONObject("data");
            if (dataObj == null)
                return;
            JSONArray files = dataObj.optJSONArray("files");
            if (files == null)
                return;

            Context context = getContext();
            // The response may arrive after the fragment has detached, so the application context
            // is used as a fallback.
            if (getContext() == null) {
                // try to get the global app context
                context = Application.getInstance();
            }
            for (int i = 0; i < files.length(); i++) {
                final JSONObject file = files.getJSONObject(i);
                final String fileId = file.getString("id");
                // The same bitmap is written once for every file id in the response.
                FileUtils.saveFile(context, fileId, bitmap);

                // Each file opens its own Realm instance, which the finally block always closes.
                final Realm realm_instance = Realm.getDefaultInstance();
                try {
                    realm_instance.executeTransaction(realm -> {
                        // fileId must parse as an int. An existing row with that id is updated.
                        // Otherwise a new row keyed by a random UUID is created.
                        FileAttachment file_attachment = realm_instance.where(FileAttachment.class)
                                .equalTo("fileId", Integer.valueOf(fileId))
                                .findFirst();
                        if (file_attachment == null) {
                            file_attachment = realm.createObject(FileAttachment.class,
                                    UUID.randomUUID().toString());
                        }
                        file_attachment.updateFromJson(Integer.valueOf(fileId), file);
                        file_attachment.setFilePath(FileUtils.generateFilePath(
                                Application.getInstance().getApplicationContext(), fileId));

                        realm.insertOrUpdate(file_attachment);
                    });
                } finally {
                    if (realm_instance != null) {
                        realm_instance.close();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
