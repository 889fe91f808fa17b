/*
 * Renders HTML to styled text and highlights the background of the first case-insensitive match of
 * each non-empty phrase.
 */
package com.dornelia.helper.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

public class TextUtils {

	private TextUtils() {
	}


	public static Spannable highlightSearch(String text, String... phrases) {
		Spannable spannable = new SpannableStringBuilder(Html.fromHtml(text));
		String string = spannable.toString();

		if (phrases != null && phrases.length > 0) {
			for (int i = 0; i < phrases.length; i++) {
				String phrase = phrases[i];
				if (!android.text.TextUtils.isEmpty(phrase)) {
					// highlight
					int idx = string.toLowerCase().indexOf(phrase.toLowerCase());
					if (idx >= 0) {
						int endIdx = idx + phrase.length();
						// The clamp keeps the span inside the text if lowercasing changed lengths.
						if (endIdx > string.length()) {
							endIdx = string.length();
						}
						spannable.setSpan(new BackgroundColorSpan(0xFFFAF8B0), idx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}

		return spannable;
	}


}
