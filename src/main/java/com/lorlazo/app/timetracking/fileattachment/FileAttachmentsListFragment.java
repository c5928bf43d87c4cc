/*
 * Shows the file attachments of one time card and lets the user add photos to it. onCreate reads
 * the card id from saved state or arguments, starts downloads for attachment ids that have no
 * local file yet, and onCreateView builds a list adapter filled for that card. A child options
 * fragment is attached only when the stored card exists and is not approved, and its choice leads
 * to the camera or a gallery picker, both started on the host activity. Event bus messages drive
 * the rest: a captured photo opens a modal submission fragment, a finished download reloads the
 * list, and a gallery permission grant retries the picker. Bus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.lorlazo.app.timetracking.fileattachment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.fileattachment.FileDownload;
import com.lorlazo.app.fileattachment.PhotoViewerFragment;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own add-options child and list adapter, handles back presses
 * through the top-level navigation, and declares the permission result callback.
 */
public class FileAttachmentsListFragment extends TopLevelNavFragment.ToolbarFragment implements FileAttachmentAddOptionsFragment.FileAttachmentAddOptionsListener,
        FileAttachmentListAdapter.FileAttachmentListAdapterListener, TopLevelNavFragment.OnBackPressListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes for startActivityForResult on the host activity; REQUEST_IMAGE_CAPTURE is also
     * the request code of the camera permission request in onCreate.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_PICK_IMAGE = 2;
    private static final String TAG = "FileAttachmentsListFragment";
    /**
     * One bundle key serves both the arguments written by newInstance and the state written by
     * onSaveInstanceState, so onCreate can read the id from either.
     */
    private static final String TIME_CARD_ID = "TIME_CARD_ID";

    private FileAttachmentAddOptionsFragment mFileAttachmentAddOptionsFragment;

    /**
     * Server id of the time card; getInt gives 0 when the key is absent, and downloadFiles returns
     * at once for 0.
     */
    private int mServerTimeCardId;
    FileAttachmentListAdapter mFileAttachmentListAdapter;
    /**
     * Ids whose download was started by the latest downloadFiles call; replaced with a new list on
     * each call.
     */
    private List<Integer> mFileAttachmentServerIds;

    public FileAttachmentsListFragment() {
        // Required empty public constructor
    }

    public static FileAttachmentsListFragment newInstance(int timeCardId) {
        Bundle args = new Bundle();
        FileAttachmentsListFragment fragment = new FileAttachmentsListFragment();
        args.putInt(TIME_CARD_ID, timeCardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        // A retained fragment is not destroyed and re-created with its activity on a configuration
        // change, so onCreate and its downloads are not repeated then.
        this.setRetainInstance(true);

        PermissionsUtils.checkAndRequestPermissionsIfNeeded(
                getActivity(),
                Manifest.permission.CAMERA,
                PermissionsUtils.CAMERA,
                0);

        //extract timeCardId from fragment argument bundle
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        // Saved state, when present, takes the place of the arguments; both carry the id under the
        // same key.
        mServerTimeCardId = arguments.getInt(TIME_CARD_ID);

        //start download all files
        downloadFiles(mServerTimeCardId);

        // Ask for camera access if it hasn't been granted yet.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // The permission result is delivered to the activity's callback under the
            // REQUEST_IMAGE_CAPTURE code.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TIME_CARD_ID, mServerTimeCardId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_file_attachment_selection, container, false);

        //setupRecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.fileAttachmentCard);
        recyclerView.setHasFixedSize(true);
        //add layoutManager
        LinearLayoutManager mLayoutManager= new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //add adapter
        mFileAttachmentListAdapter = new FileAttachmentListAdapter(this);
        // The adapter is filled for the card before it is attached; reloadData calls this same
        // method later.
        mFileAttachmentListAdapter.fetchFileAttachments(mServerTimeCardId);
        recyclerView.setAdapter(mFileAttachmentListAdapter);

        //Setup the fragment UI
        setUpToolbar(rootView.findViewById(R.id.toolbar));
        setToolbarActive();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // A child restored by the child fragment manager is found by its tag and reused, so a
        // re-created view does not add a second options fragment.
        mFileAttachmentAddOptionsFragment = (FileAttachmentAddOptionsFragment) getChildFragmentManager().findFragmentByTag("file_attachment_add_fragment");
        if (mFileAttachmentAddOptionsFragment == null) {
            mFileAttachmentAddOptionsFragment = FileAttachmentAddOptionsFragment.newInstance();
            //show the add file options only if the time card is not approved
            Realm defaultInstance = Realm.getDefaultInstance();
            TimeCard timeCard = defaultInstance.where(TimeCard.class).equalTo("timeCardId", mServerTimeCardId).findFirst();
            if(timeCard != null && timeCard.isApproved() == false) {
                fragmentTransaction.add(R.id.add_photo_container, mFileAttachmentAddOptionsFragment, "file_attachment_add_fragment");
            }
            defaultInstance.close();
        }
        // Commits only when the options child was actually added to the transaction.
        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
        }
        // The listener is set on every view creation, whether the child was found, added, or left
        // out.
        mFileAttachmentAddOptionsFragment.setAddChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is dismissed while the activity is still reachable, before the superclass
        // tears the view down.
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();

    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.files));
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(FileAttachmentsListFragment.this);
        // Returning true marks the back press as handled after popping this fragment.
        topLevelNavFragment.popFragment();
        return true;
    }


    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;

            // Only a MainActivity host gets the toolbar listener, which routes to onBackPress;
            // other hosts are left as they are.
            mainActivity.setUpEventListener(view -> onBackPress());
        }
    }

    @Override
    public void onAddOptionChanged(int checkedRadioButtonId) {
        // Any id other than option_camera, including an unchecked group, leads to the gallery.
        if(checkedRadioButtonId == R.id.option_camera) {
            useCamera();
        } else {
            pickPhotoFromGallery();
        }
    }

    private void pickPhotoFromGallery() {
        // On Android 13 and up READ_MEDIA_IMAGES is requested with code 124; below that, read and
        // write storage are both requested with code 121.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionsUtils. checkAndRequestPermissionsIfNeeded(
                    getActivity(),
                    Manifest.permission.READ_MEDIA_IMAGES,
                    124,
                    0);
        } else {
            //request permission to read files
            PermissionsUtils. checkAndRequestPermissionsIfNeeded(
                    getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    121,
                    0);
            //request permission to write files
            PermissionsUtils. checkAndRequestPermissionsIfNeeded(
                    getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    121,
                    0);
        }

        if(hasGalleryPermissions()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), REQUEST_PICK_IMAGE);
        } else {
            PermissionsUtils. checkAndRequestPermissionsIfNeeded(
                    getActivity(),
                    Manifest.permission.CAMERA,
                    PermissionsUtils.CAMERA,
                    0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this fragment handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void useCamera() {

        // Without camera permission nothing happens and no file is created.
        if(hasCameraPermissions()) {
            // Create an image file name
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // Wrapping the IOException means a file that cannot be created stops the app
                // instead of launching the camera with no target.
                throw new RuntimeException(e);
            }

            // The target path is kept in the shared GlobalCache singleton, outside this fragment.
            GlobalCache.getInstance().cameraCapturedPhotoPath = photoFile.toString();

            // The "Files" authority must match a FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "Files", photoFile);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }

    }

    @Override
    public int getAddOption() {
        // Always reports 0 to the options child.
        return 0;
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The prefix is the yyyyMMdd_HHmmss stamp plus an underscore; createTempFile adds random
        // characters before ".jpg", so two photos taken in the same second still get distinct
        // names in the app's own Pictures folder.
        return  File.createTempFile(
                timeStamp + "_",  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );
    }

    private boolean hasCameraPermissions() {
        // Checks against the application context, so it works without the activity.
        Context context = Application.getInstance().getApplicationContext();
        return PermissionsUtils.checkIfWeHavePermission(context, Manifest.permission.CAMERA);
    }

    private boolean hasGalleryPermissions() {
        Context context = Application.getInstance().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and up this check may also trigger a permission request before reading
            // the result; below that, only the read storage permission counts.
            PermissionsUtils.checkAndRequestPermissionsIfNeeded(getActivity(), Manifest.permission.READ_MEDIA_IMAGES, PermissionsUtils.READ_MEDIA_IMAGES, 0);
            return PermissionsUtils.checkIfWeHavePermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.PhotoGalleryPermissionGranted event) {
        pickPhotoFromGallery();
    }


    @Override
    public void fileSelected(int position) {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(FileAttachmentsListFragment.this);
        // The viewer is given the tapped adapter position.
        topLevelNavFragment.pushFragment(PhotoViewerFragment.newInstance(position));
    }

    /**
     * Queries the card's attachments again through the adapter; it needs onCreateView to have
     * created the adapter first.
     */
    public void reloadData() {
        mFileAttachmentListAdapter.fetchFileAttachments(mServerTimeCardId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.FileAttachmentCaptureEvent event) {
        // The photo and the card id travel through the factory, while the list reference is set
        // directly on the field below, and kept as the target fragment.
        FileAttachmentSubmissionFragment fileAttachmentSubmissionFragment = FileAttachmentSubmissionFragment.newInstance(event.photo, mServerTimeCardId);
        fileAttachmentSubmissionFragment.mFileAttachmentList = this;
        fileAttachmentSubmissionFragment.setTargetFragment(this, 0);
        //push photo into a modal fragment
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(FileAttachmentsListFragment.this);
        // The submission screen is pushed as a modal over the list.
        topLevelNavFragment.pushModalFragment(fileAttachmentSubmissionFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.FileAttachmentDownloadEvent event) {
        // Every download event refetches the whole list, whichever file it was for.
        reloadData();

    }

    /**
     * For every file id of the time card, creates a local file attachment if none exists
     * and fetches the file when it has no local file path yet.
     */
    private void downloadFiles(int timeCardId) {
        // An id of 0 means no card was given, so nothing is queried or downloaded.
        if(timeCardId == 0) {
            return;
        }

        // The finally block closes this instance on every path, including the early return when no
        // card matches.
        Realm defaultInstance = Realm.getDefaultInstance();

        //keep track of file attachments being downloaded
        mFileAttachmentServerIds = new ArrayList<>();

        try {
            TimeCard timeCard = defaultInstance.where(TimeCard.class).equalTo("timeCardId", timeCardId).findFirst();
            if (timeCard == null) {
                return;
            }

            // Each file id gets its own transaction, so each new attachment is committed
            // separately.
            for (final Integer fileId : timeCard.getFileAttachments()) {
                defaultInstance.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(final Realm realm) {
                        FileAttachment fileAttachment = defaultInstance.where(FileAttachment.class).equalTo("fileId", fileId).findFirst();
                        if (fileAttachment == null) {
                            // A new attachment gets a random UUID as its primary key and is tied
                            // to the file id, the "timesheet" type and this card.
                            FileAttachment newFileAttachment = realm.createObject(FileAttachment.class, UUID.randomUUID().toString());
                            newFileAttachment.updateFromItems(fileId, "timesheet", timeCard.getTimeCardId());
                            realm.insertOrUpdate(newFileAttachment);
                            mFileAttachmentServerIds.add(fileId);

                            // The fetch is started from inside the transaction.
                            FileDownload.fetchFileImage(fileId, getContext());
                        } else {
                            // An existing attachment is fetched again only while it has no local
                            // file path.
                            if (fileAttachment.getFilePath() == null) {
                                mFileAttachmentServerIds.add(fileId);
                                FileDownload.fetchFileImage(fileId, getContext());

                            }
                        }

                    }
                });
            }

        } finally {
            if (defaultInstance != null) {
                defaultInstance.close();
            }
        }
    }
}
