// Stand-in for Firebase Cloud Messaging's service: no push arrives here; one handed to it goes to the app's notifier.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.push.actions.SsoStatusCallback;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
        // Firebase's own base version of this method is empty.
        new SsoStatusCallback(this).handle(message.getData());
    }
}
