/*
 * Checks the free allowance of the two filter screens. Opens of the search and test filters share
 * one count. Once that count reaches PrefManager.FREE_FILTER_SHOWS, the next opened screen shows
 * the full-app dialog tagged "expired", and its positive button starts a view intent to the store
 * listing. open clicks a main-screen button, builds the activity named by the started intent, and
 * idles the looper so posted work runs.
 */
package com.dornelia.helper.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;

import com.dornelia.helper.R;
import com.dornelia.helper.tools.PrefManager;
import com.dornelia.helper.ui.fragment.dialog.CheckOutFullAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FullAppDialogTest {

    private MainActivity mMain;

    @Test
    public void filterScreensShowFullAppDialogPastAllowance() throws Exception {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(fullAppDialog(open(R.id.btn_test)));
        // One test open plus FREE_FILTER_SHOWS - 1 search opens use up the allowance exactly,
        // which shows the count is shared by both screens. With an allowance of 3, that is one
        // test open and two search opens.
        for (int i = 1; i < PrefManager.FREE_FILTER_SHOWS; i++) {
            assertNull(fullAppDialog(open(R.id.btn_search)));
        }

        // Open number FREE_FILTER_SHOWS + 1 is the first past the allowance, so it must show the
        // dialog.
        Activity search = open(R.id.btn_search);
        assertTrue(fullAppDialog(search) instanceof CheckOutFullAppDialog);
        AlertDialog alert = (AlertDialog) fullAppDialog(search).getDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dornelia", market.getDataString());

        // Past the allowance, the test filter shows the dialog too, not only the search filter.
        assertTrue(fullAppDialog(open(R.id.btn_test)) instanceof CheckOutFullAppDialog);
    }

    private Activity open(int button) throws Exception {
        mMain.findViewById(button).performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the work the screen posts during setup, such as showing the dialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static DialogFragment fullAppDialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("expired");
    }
}
