/*
 * Checks that a cloud message delivered to MyGcmListenerService shows one notification with the
 * message's title, text, subtext and ticker. Tapping it opens the store listing when the target is
 * "market", and the main screen when there is no target or an unknown one. A message with no data
 * bundle shows nothing. deliver clears earlier notifications, runs the service with a RECEIVE
 * intent, and returns the single shown notification or null.
 */
package com.dornelia.helper.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornelia.helper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final NotificationManager mManager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void messageShowsNotificationOpeningItsTarget() {
        // A null data bundle must produce no notification.
        assertNull(deliver(null));

        Notification notification = deliver(message(null));
        assertEquals("Title", shadowOf(notification).getContentTitle().toString());
        assertEquals("Text", shadowOf(notification).getContentText().toString());
        assertEquals("Subtext", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Ticker", notification.tickerText.toString());
        assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());

        Intent market = tap(deliver(message("market")));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dornelia.helper", market.getDataString());

        assertEquals(MainActivity.class.getName(), tap(deliver(message("nowhere"))).getComponent().getClassName());
    }

    private static Bundle message(String target) {
        Bundle data = new Bundle();
        for (String field : new String[]{"Title", "Text", "Subtext", "Ticker"}) {
            // Each key is the lower-cased field name and each value the capitalised name, so
            // "title" maps to "Title" and the assertions compare against the name itself.
            data.putString(field.toLowerCase(), field);
        }
        if (target != null) {
            data.putString("target", target);
        }
        return data;
    }

    private Notification deliver(Bundle data) {
        // Cancelling first lets the size check below see only this message's notification.
        mManager.cancelAll();
        // The intent mimics a topic message: the RECEIVE action, a from value naming a topic, and
        // the payload as the data extra.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/news").putExtra("data", data);
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(mManager).getAllNotifications();
        assertTrue(shown.size() <= 1);
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static Intent tap(Notification notification) {
        // Reads the Intent saved in the notification's PendingIntent, which is what a tap would
        // launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
