/*
 * Stand-in for GcmListenerService of Google Cloud Messaging (com.google.android.gms.gcm), which no
 * registry serves. Written for this project from its callers; see the README.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Receives a delivered message as its start intent (action {@link #ACTION_RECEIVE}) and hands the
 * sender ({@link #EXTRA_FROM}) and the message's data Bundle ({@link #EXTRA_DATA}, null when the
 * message has none) to {@link #onMessageReceived}.
 */
public abstract class GcmListenerService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DATA = "data";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            // Calls onMessageReceived on the main thread, unlike GcmListenerService, which uses a
            // background thread.
            onMessageReceived(intent.getStringExtra(EXTRA_FROM), intent.getBundleExtra(EXTRA_DATA));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
