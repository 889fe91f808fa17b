/*
 * Dialog fragment that builds an AlertDialog each time the dialog is created. The positive button
 * logs an analytics event and then opens the full app's store page; the negative button only
 * closes the dialog.
 */
package com.dornelia.helper.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dornelia.helper.R;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.DeviceUtils;

/**
 * Says the trial is over and offers the full app's store page.
 */
public class CheckOutFullAppDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.label_trial_over)
				.setMessage(R.string.message_trial_over)
				.setPositiveButton(R.string.label_get_full_app, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The event is logged before startActivity, so it is recorded even if
						// starting the store page throws because no app can handle the Intent.
						AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_TRIAL_EXPIRED_DIALOG_MARKET);
						startActivity(DeviceUtils.getFullAppMarketIntent());
					}
				})
				.setNegativeButton(R.string.label_close, null)
				.create();
	}
}
