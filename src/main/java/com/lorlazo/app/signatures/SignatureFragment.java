/*
 * Shows a signature pad for one time card or daily break sign-off. On save it validates the
 * drawing and the signer's name, writes the bitmap as a JPEG under the app's external Downloads
 * directory, then records a Signature row in Realm that points at that file. The row is created
 * only after the file is written, and SignatureSigned is posted only after the transaction
 * commits. The fragment then pops itself off its TopLevelNavFragment.
 */
package com.lorlazo.app.signatures;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.BreakDailySignOff;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.FileUtils;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * Modal signature pad. Save writes the drawing as a JPEG, stores a Signature marked for sync and
 * linked to the time card, or to the daily sign-off for break signatures, then posts
 * SignatureSigned and closes.
 */
public class SignatureFragment extends ModalFragment {
    private static final String TAG = "SignatureFragment";
    /**
     * Argument keys written by newInstance and read back in onCreateModalView.
     */
    private static final String ARG_LOCAL_ID = "LOCAL_ID";
    private static final String ARG_SIGNATURE_TYPE = "SIGNATURE_TYPE";

    private SignatureView mSignatureView;
    private TextInputEditText mSignerName;

    private String mLocalId;
    private int mSignatureType;

    /**
     * localId is a BreakDailySignOff id for Signature.TYPE_BREAK_SIGN_OFF and a TimeCard id for
     * every other type.
     */
    public static SignatureFragment newInstance(String localId, int signatureType) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCAL_ID, localId);
        args.putInt(ARG_SIGNATURE_TYPE, signatureType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature_fragment, container, false);

        Bundle args = getArguments();
        // Arguments exist only when the fragment was made through newInstance. The type reads as 0
        // if its key is missing.
        mLocalId = args.getString(ARG_LOCAL_ID);
        mSignatureType = args.getInt(ARG_SIGNATURE_TYPE);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(titleForType(mSignatureType)));

        mSignatureView = view.findViewById(R.id.signature_view);
        mSignerName = view.findViewById(R.id.signature_signer_name);

        Button clearButton = view.findViewById(R.id.signature_clear);
        clearButton.setOnClickListener(v -> mSignatureView.clear());

        Button saveButton = view.findViewById(R.id.signature_save);
        saveButton.setOnClickListener(v -> savePressed());

        return view;
    }

    private static int titleForType(int signatureType) {
        // Manager, break sign-off and customer have their own titles. Any other value, including
        // an unknown one, gets the employee title.
        switch (signatureType) {
            case Signature.TYPE_MANAGER:
                return R.string.signature_title_manager;
            case Signature.TYPE_BREAK_SIGN_OFF:
                return R.string.signature_title_break_sign_off;
            case Signature.TYPE_CUSTOMER:
                return R.string.signature_title_customer;
            default:
                return R.string.signature_title_employee;
        }
    }

    private void savePressed() {
        // The drawing is checked before the name, so only the first problem is reported.
        if (mSignatureView.isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.signature_required), Toast.LENGTH_LONG).show();
            return;
        }
        // The name is trimmed, so one made only of spaces is rejected as empty.
        String signerName = mSignerName.getText() == null ? "" : mSignerName.getText().toString().trim();
        if (TextUtils.isEmpty(signerName)) {
            mSignerName.setError(getString(R.string.signature_signer_name_required));
            return;
        }

        // The file is named after the new local id, relative to the Downloads directory that
        // SignatureSync reads from.
        String signatureId = UUID.randomUUID().toString();
        String filePath = FileUtils.generateSignatureFilePath(getContext(), signatureId);
        // The file is written before any Realm row, so a failed write leaves no Signature pointing
        // at a missing file.
        if (!saveImage(mSignatureView.getBitmap(), filePath)) {
            Toast.makeText(getContext(), getString(R.string.signature_save_failed), Toast.LENGTH_LONG).show();
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction commits synchronously on this thread, so the row exists before
            // the event below is posted.
            realm.executeTransaction(r -> {
                // The new UUID is the primary key and also names the file, which ties the row to
                // its image.
                Signature signature = r.createObject(Signature.class, signatureId);
                signature.setSignatureType(mSignatureType);
                signature.setSignerName(signerName);
                signature.setDateSigned(new Date());
                signature.setFilePath(filePath);
                // Server ids stay 0 until known. SignatureSync skips such rows until
                // DailySignOffFragment links the sign-off's server id.
                if (mSignatureType == Signature.TYPE_BREAK_SIGN_OFF) {
                    signature.setSignOffLocalId(mLocalId);
                    BreakDailySignOff signOff = r.where(BreakDailySignOff.class).equalTo("id", mLocalId).findFirst();
                    // A sign-off without a server id leaves the signature's sign-off server id
                    // unset.
                    if (signOff != null && signOff.getServerId() != null) {
                        signature.setSignOffServerId(signOff.getServerId());
                    }
                } else {
                    signature.setTimesheetLocalId(mLocalId);
                    // If no time card has this id, the timesheet server id is left unset and only
                    // the local link is stored.
                    TimeCard timeCard = r.where(TimeCard.class).equalTo("id", mLocalId).findFirst();
                    if (timeCard != null) {
                        signature.setTimesheetServerId(timeCard.getTimeCardId());
                    }
                }
                // Every signature saved here is flagged for sync.
                signature.setShouldSync(true);
            });
        } finally {
            realm.close();
        }

        EventBus.getInstance().post(new OneWayEvents.SignatureSigned());

        ViewUtils.dismissKeyboard(getActivity());
        // The pad is closed by popping it from the TopLevelNavFragment that contains it.
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
    }

    private boolean saveImage(Bitmap bitmap, String filePath) {
        // filePath is relative and is resolved against the app-specific external Downloads
        // directory.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG as close to the drawing as the format allows. The result
            // of compress is returned, and try-with-resources closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            Log.e(TAG, "Failed to save signature " + file.getAbsolutePath(), e);
            return false;
        }
    }
}
