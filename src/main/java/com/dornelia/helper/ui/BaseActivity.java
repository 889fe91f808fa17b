/*
 * Base class for screens that enables or disables the UI by licence state. Between onResume and
 * onPause it listens for the licence service's local status broadcast. Both onResume and each
 * broadcast read access through StorageHelper.checkAccess and pass it to setUiEnabled, which each
 * subclass implements. A denied result from a broadcast also logs an analytics event and shows the
 * retry dialog, whose button starts the licence service again.
 */
package com.dornelia.helper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.services.LicenseCheckService;
import com.dornelia.helper.ui.fragment.dialog.FailedToCheckTrialDialog;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.DialogHelper;

/**
 * Enables each screen only while the licence check allows access, and offers a retry when it does
 * not.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG_FAILED_TO_CHECK_DIALOG = "failed_to_check";

    private BroadcastReceiver mTrialStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean access = StorageHelper.checkAccess();
            setUiEnabled(access);
            if (!access) {
                AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_NOT_LICENSED_DIALOG);
                showFailedToCheckTrialDialog();
            }
        }
    };

    public abstract void setUiEnabled(boolean enabled);

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the screen is resumed, so broadcasts sent while it
        // is paused are missed; the checkAccess call just below catches up on them.
        LocalBroadcastManager.getInstance(this).registerReceiver(mTrialStatusReceiver,
                new IntentFilter(LicenseCheckService.ACTION_TRIAL_STATUS_UPDATED));
        setUiEnabled(StorageHelper.checkAccess());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTrialStatusReceiver);
        super.onPause();
    }

    public void showCheckOutFullAppDialog() {
        DialogHelper.showCheckOutFullAppDialog(getFragmentManager());
    }

    /**
     * Shown once: a later denied check finds it still up.
     */
    private void showFailedToCheckTrialDialog() {
        // The framework FragmentManager is used here, matching the android.app.Fragment type that
        // onAttachFragment checks for the retry listener.
        if (getFragmentManager().findFragmentByTag(TAG_FAILED_TO_CHECK_DIALOG) == null) {
            new FailedToCheckTrialDialog().show(getFragmentManager(), TAG_FAILED_TO_CHECK_DIALOG);
        }
    }

    /**
     * The retry listener is set whenever the dialog attaches, so a dialog restored with the screen
     * retries too.
     */
    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FailedToCheckTrialDialog) {
            ((FailedToCheckTrialDialog) fragment).setRetryListener(new FailedToCheckTrialDialog.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Starting the service runs the check again; its result comes back through the
                    // broadcast receiver above.
                    startService(new Intent(BaseActivity.this, LicenseCheckService.class));
                }
            });
        }
    }
}
