/*
 * Firebase messaging service subclass holding only a log tag, with no overrides.
 */
package com.lorlazo.app.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class TestMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";

}
