package com.dornelia.helper.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class ViewUtils {

	/**
	 * Space between a check box or radio button and its text, in dp.
	 */
	private static final int CHECKBOX_TEXT_PADDING_DP = 8;

	/**
	 * Enables or disables the group and every view below it.
	 */
	public static void setHierarchyEnabled(ViewGroup group, boolean enabled) {
		group.setEnabled(enabled);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				// Nested groups are walked recursively, so every view in the hierarchy is reached,
				// not just direct children.
				setHierarchyEnabled((ViewGroup) child, enabled);
			} else {
				child.setEnabled(enabled);
			}
		}
	}

	public static void addPaddingToCheckbox(CompoundButton button) {
		// Converts dp to px. At density 2.0, 8 dp becomes 16 px, added to the existing left
		// padding. Each call adds the padding again.
		int padding = Math.round(CHECKBOX_TEXT_PADDING_DP * button.getResources().getDisplayMetrics().density);
		button.setPadding(button.getPaddingLeft() + padding, button.getPaddingTop(),
				button.getPaddingRight(), button.getPaddingBottom());
	}


	private ViewUtils() {
		throw new AssertionError("No instance.");
	}
}
