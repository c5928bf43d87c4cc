/*
 * Defines event classes posted on the app's EventBus. Most are empty markers told apart by type
 * alone; two carry data: a list of job local ids, and a captured photo bitmap.
 */
package com.lorlazo.app.events;

import android.graphics.Bitmap;

import java.util.List;

public class OneWayEvents {

    public static class ClockInOutEvent {
    }

    public static class PlanChangedEvent {
    }

    public static class PermissionsUpdatedEvent {
    }

    public static class CreateGeofenceEvent {
        public List<Integer> localJobIds;
    }

    public static class SignatureSigned {
    }

    public static class FileAttachmentDownloadEvent {
    }

    public static class AuthenticationFailedEvent {
    }

    public static class PhotoGalleryPermissionGranted {
    }

    public static class FileAttachmentCaptureEvent {
        public Bitmap photo;

        public FileAttachmentCaptureEvent(Bitmap bitmap) {
            this.photo = bitmap;
        }
    }
}
