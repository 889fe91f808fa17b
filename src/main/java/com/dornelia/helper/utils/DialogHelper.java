/*
 * Records the ACTION_TRIAL_EXPIRED_DIALOG analytics event, then shows CheckOutFullAppDialog in the
 * given fragment manager under the tag expired.
 */
package com.dornelia.helper.utils;

import android.app.FragmentManager;

import com.dornelia.helper.ui.fragment.dialog.CheckOutFullAppDialog;

public class DialogHelper {



	public static void showCheckOutFullAppDialog(FragmentManager fragmentManager) {
		AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_TRIAL_EXPIRED_DIALOG);

		CheckOutFullAppDialog expDialog = new CheckOutFullAppDialog();
		expDialog.show(fragmentManager, "expired");
	}


	private DialogHelper() {
		throw new AssertionError("No instance.");
	}
}
