package com.lorlazo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local copies of attachments and signatures live in the app's external Downloads directory. The
 * paths stored on the models are relative to it, as DownloadManager's destination is.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Writes the bitmap as JPEG to the path generateFilePath gives for this file id.
     */
    public static void saveFile(Context context, String fileId, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), generateFilePath(context, fileId));
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            Log.e(TAG, "Failed to save file " + file.getAbsolutePath(), e);
        }
    }

    /**
     * For example, file id "42" gives "attachment_42.jpg".
     */
    public static String generateFilePath(Context context, String fileId) {
        return "attachment_" + fileId + ".jpg";
    }

    /**
     * For example, signature id "7" gives "signature_7.jpg".
     */
    public static String generateSignatureFilePath(Context context, String signatureId) {
        return "signature_" + signatureId + ".jpg";
    }
}
