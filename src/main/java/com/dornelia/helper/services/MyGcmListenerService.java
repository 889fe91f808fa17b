/*
 * Receives push messages, logs them and turns each one that parses into a CesNotification into a
 * system notification. onMessageReceived records every arrival through AnalyticsUtils and builds
 * the model from the data bundle. When that model is not null, showNotification picks the tap
 * target and posts the notification.
 */
package com.dornelia.helper.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.dornelia.helper.R;
import com.dornelia.helper.model.CesNotification;
import com.dornelia.helper.ui.MainActivity;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.DeviceUtils;

import timber.log.Timber;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_NOTIFICATION_RECEIVED);

        // May return null, in which case the message is only tracked and logged.
        CesNotification cesNotification = CesNotification.createFromBundle(data);
        Timber.d("From: " + from);
        Timber.d("CesNotification: " + cesNotification);

        // The "/topics/" prefix marks topic messages; the branch changes only the log line.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
            Timber.d("TOPIC");
        } else {
            // normal downstream message.
            Timber.d("DOWNSTREAM");
        }

        if (cesNotification != null) {
            showNotification(cesNotification);
        }
    }

    private void showNotification(CesNotification cesNotification) {
        Intent intent;
        // Market targets open the current app's market intent; every other target opens the main
        // screen.
        if (cesNotification.getTarget() == CesNotification.Target.market) {
            intent = DeviceUtils.getCurrentAppMarketIntent();
        } else {
            intent = MainActivity.getStartIntent(this, false);
        }
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.inverted_logo)
                .setContentTitle(cesNotification.getTitle())
                .setContentText(cesNotification.getText())
                .setSubText(cesNotification.getSubtext())
                .setTicker(cesNotification.getTicker())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is always 0, so each new notification replaces the one already shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
