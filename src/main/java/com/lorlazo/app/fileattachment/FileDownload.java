package com.lorlazo.app.fileattachment;

import android.content.Context;

import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.util.FileUtils;

/**
 * Starts DownloadManager downloads of attachment and signature images. When one finishes,
 * DownloadBroadcastReceiver stores the file's path on its FileAttachment or Signature.
 */
public class FileDownload {

    /**
     * Downloads the attachment with this server file id to FileUtils.generateFilePath.
     */
    public static void fetchFileImage(Integer fileId, Context context) {
        String fileName = FileUtils.generateFilePath(context, String.valueOf(fileId));
        ServiceCalls.getInstance().downloadTimesheetAttachmentWithId(fileId, fileId, fileName);
    }

    /**
     * Downloads the signature with this server id to FileUtils.generateSignatureFilePath. The
     * download address is built from the id by ServiceCalls.downloadSignature, with the API's
     * authorization; the url given is not fetched.
     */
    public static void fetchSignature(String url, int signatureId, Context context) {
        String fileName = FileUtils.generateSignatureFilePath(context, String.valueOf(signatureId));
        ServiceCalls.getInstance().downloadSignature(signatureId, signatureId, fileName);
    }
}
