/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages get only the default handling, and
 * each newly issued registration token is logged after the tag.
 */
package com.drarirel.tonkonline.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarirel.tonkonline.util.Logger;

public class FirebaseInitServices extends FirebaseMessagingService {

    String tag = ">>>NOTIFICATIONS ";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.log(tag + " OnNewToken "+token);
    }
}
