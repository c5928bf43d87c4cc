/*
 * Overrides the Firebase new-token callback with an empty handler.
 */
package com.lorlazo.app.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {

    }
}
