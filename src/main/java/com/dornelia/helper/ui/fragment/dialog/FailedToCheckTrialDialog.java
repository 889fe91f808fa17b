/*
 * Shows an error dialog that cannot be cancelled, with one retry button that reports to the
 * listener set through setRetryListener. If no listener has been set when the user taps retry, the
 * tap only closes the dialog.
 */
package com.dornelia.helper.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dornelia.helper.R;

public class FailedToCheckTrialDialog  extends DialogFragment {

	private OnRetryClickListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turning off cancel on the fragment stops the back key and outside taps from closing the
		// dialog, so retry is the only way out.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.message_sync_failed)
				.setTitle(R.string.label_sync_error)
				.setPositiveButton(R.string.label_retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (mListener != null) {
							mListener.onRetryClick();
						}
					}
				})
				.setCancelable(false);
		return builder.create();
	}


	public void setRetryListener(OnRetryClickListener retryListener) {
		mListener = retryListener;
	}

	public interface OnRetryClickListener {
		void onRetryClick();
	}

}
