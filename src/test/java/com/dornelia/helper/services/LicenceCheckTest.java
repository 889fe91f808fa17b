/*
 * Checks licence handling at two levels. The first test runs the check service that the app
 * started, with the main screen up. After a check that grants no access, searches and random draws
 * come back empty, the screen is disabled, and a retry dialog appears. That dialog's positive
 * button starts another check, and the dialog returns after the screen is recreated. The second
 * test drives LicensingPolicy directly. Access is allowed only after a LICENSED response, a policy
 * built with the same device id reads that result back from shared preferences, and a changed
 * stored response denies access.
 */
package com.dornelia.helper.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornelia.helper.R;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.licensing.LicensingPolicy;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.ui.MainActivity;
import com.dornelia.helper.ui.fragment.dialog.FailedToCheckTrialDialog;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.Policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @Test
    public void deniedCheckEmptiesSearchesAndDisablesScreenUntilRetry() throws Exception {
        // nextCheck takes the check intent the app already started, so the service runs with the
        // app's own intent. create runs now, but startCommand runs only once the screen is up.
        ServiceController<LicenseCheckService> service = Robolectric.buildService(LicenseCheckService.class, nextCheck()).create();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        RealmSearch<RealmQuestion> search = new RealmSearch.RealmSearchBuilder<>(RealmQuestion.class).build();
        // Before the check, an empty search finds all 16 bundled questions.
        assertEquals(16, StorageHelper.searchQuestion(search).size());

        service.startCommand(0, 1);
        AlertDialog dialog = retryDialog(screen.get());
        assertTrue(dialog.isShowing());
        // Once access is denied, every StorageHelper read below comes back empty, not only the
        // search.
        assertFalse(StorageHelper.checkAccess());
        assertTrue(StorageHelper.searchQuestion(search).isEmpty());
        assertTrue(StorageHelper.getAllQuestion(RealmQuestion.class).isEmpty());
        assertTrue(StorageHelper.getRandomQuestions(screen.get(), search).isEmpty());
        for (int id : new int[]{R.id.root, R.id.btn_catalog, R.id.btn_search, R.id.btn_test}) {
            assertFalse(screen.get().findViewById(id).isEnabled());
        }
        // The positive button is the retry; the check it starts is picked up by nextCheck just
        // below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        service.withIntent(nextCheck()).startCommand(0, 2);
        retryDialog(screen.get());
        // Recreating the screen while a check result is pending confirms that the new activity
        // also gets the retry dialog.
        screen.recreate();
        retryDialog(screen.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The last retry must also start a check; nextCheck fails if none was started.
        nextCheck();
    }

    @Test
    public void policyAllowsOnlyAfterLicensedResponseStoredForThisDevice() {
        LicensingPolicy policy = policy("device");
        assertFalse(policy.allowAccess());
        // A NOT_LICENSED response leaves access denied; only LICENSED opens it.
        policy.processServerResponse(Policy.NOT_LICENSED, null);
        assertFalse(policy.allowAccess());
        policy.processServerResponse(Policy.LICENSED, null);
        assertTrue(policy.allowAccess());
        // A fresh policy with the same device id reads the stored response back and allows access,
        // while a policy with another device id does not.
        assertTrue(policy("device").allowAccess());
        assertFalse(policy("other").allowAccess());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(LicensingPolicy.class.getName(), Context.MODE_PRIVATE);
        byte[] stored = Base64.getDecoder().decode(prefs.getString("lastResponse", null));
        // Flipping the lowest bit of the last decoded byte changes the stored response, and a
        // policy reading it must then deny access.
        stored[stored.length - 1] ^= 1;
        prefs.edit().putString("lastResponse", Base64.getEncoder().encodeToString(stored)).commit();
        assertFalse(policy("device").allowAccess());
    }

    private static LicensingPolicy policy(String deviceId) {
        return new LicensingPolicy(RuntimeEnvironment.getApplication(),
                new AESObfuscator(new byte[20], "com.dornelia.helper", deviceId));
    }

    private static Intent nextCheck() {
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no check started", check);
        assertEquals(LicenseCheckService.class.getName(), check.getComponent().getClassName());
        return check;
    }

    private static AlertDialog retryDialog(Activity activity) throws InterruptedException {
        // Polls for up to ten seconds, sleeping 5 ms between rounds, because the dialog can appear
        // only after the check finishes. Each round idles the main looper to run what was posted.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                if (fragment instanceof FailedToCheckTrialDialog) {
                    return (AlertDialog) ((FailedToCheckTrialDialog) fragment).getDialog();
                }
            }
        }
        throw new AssertionError("no retry dialog");
    }
}
