/*
 * Completes file and signature downloads started through DownloadManager. A caller registers a
 * download with setMyDownloadReference, which stores a tag under the download id. When the
 * download-complete broadcast arrives, onReceive looks the tag up, writes the local file path into
 * the matching Realm record, removes the stored tag and posts a download event. The shared lock
 * keeps registration and completion handling from interleaving.
 */
package com.lorlazo.app.fileattachment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorlazo.app.Application;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.app.util.FileUtils;

import io.realm.Realm;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private static final String SHARED_PREFS_NAME = "download_broadcast_receiver_shared_prefs";
    /**
     * Static, so it covers every receiver instance and the static setter. A tag being written and
     * one being read and removed are never handled at the same time.
     */
    private static final Object lock = new Object();

    @Override
    public void onReceive(final Context context, Intent intent) {
        synchronized (lock) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // With no id extra the key becomes "-1", which normally has no stored tag. The
                // empty default string then matches neither prefix, and no record changes.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                SharedPreferences myPreferences = getSharedPreferences();
                final String megExtra = myPreferences.getString(String.valueOf(downloadId), "");
                Realm realm = Realm.getDefaultInstance();
                final Realm finalRealm = realm;
                try {
                    finalRealm.executeTransaction(realm1ToExecuteOn -> {
                        if (megExtra.contains("file_")) {
                            // Skips the five characters of "file_" to get the server file id. For
                            // example, "file_42" gives 42, which is used both for the lookup and
                            // for the generated path.
                            String substring = megExtra.substring(5);
                            FileAttachment fileAttachment = finalRealm.where(FileAttachment.class)
                                    .equalTo("fileId", Integer.valueOf(substring))
                                    .findFirst();
                            if (fileAttachment != null) {
                                String path = FileUtils.generateFilePath(Application.getInstance().getApplicationContext(), substring);
                                fileAttachment.setFilePath(path);
                                realm1ToExecuteOn.insertOrUpdate(fileAttachment);
                            }
                        } else if (megExtra.contains("signature_")) {
                            // "signature_" is ten characters long, so "signature_7" yields the
                            // signature id 7.
                            String substring = megExtra.substring(10);
                            Signature signature = finalRealm.where(Signature.class)
                                    .equalTo("signatureId", Integer.valueOf(substring))
                                    .findFirst();
                            if (signature != null) {
                                String path = FileUtils.generateSignatureFilePath(Application.getInstance().getApplicationContext(), substring);
                                signature.setFilePath(path);
                                realm1ToExecuteOn.insertOrUpdate(signature);
                            }
                        }
                    });
                } finally {
                    if (finalRealm != null) {
                        // The tag is removed even if the transaction throws, so each download id
                        // is handled at most once.
                        myPreferences.edit().remove(String.valueOf(downloadId)).apply();
                        finalRealm.close();
                    }
                }
            }

            // Posted for every broadcast this receiver gets, including ones with another action.
            EventBus.getInstance().post(new OneWayEvents.FileAttachmentDownloadEvent());
        }
    }

    public static void setMyDownloadReference(String megExtra, long downloadId) {
        synchronized (lock) {
            SharedPreferences myPreferences = getSharedPreferences();
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putString(String.valueOf(downloadId), megExtra).apply();
        }
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
