/*
 * Checks that highlightSearch strips HTML markup and puts a background span on the first
 * case-insensitive match of each search word. Empty words and words that are absent get no span.
 */
package com.dornelia.helper.utils;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {

    @Test
    public void highlightsTheFirstMatchOfEachWordIgnoringCaseAndMarkup() {
        Spannable text = TextUtils.highlightSearch("<b>Fire</b> pump and fire hose", "FIRE", "", "hose", "absent");

        assertEquals("Fire pump and fire hose", text.toString());
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // There are two spans only: the lower-case fire later in the text stays plain, and the
        // empty and absent words add nothing.
        assertEquals(2, spans.length);
        assertEquals("Fire", highlighted(text, spans[0]));
        assertEquals("hose", highlighted(text, spans[1]));
    }

    private static String highlighted(Spannable text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
