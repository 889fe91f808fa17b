/*
 * Checks the category picker on TestingFilterActivity. Ticking subcategory boxes updates the
 * matching-question count, and Engine replaces a vessel choice instead of adding to it. The
 * check-all and uncheck-all buttons work, and choices saved through the app's preference manager
 * show up in a freshly built activity.
 */
package com.dornelia.helper.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.ui.TestingFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryPickerFragmentTest {

    @Test
    public void engineOverridesVesselsAndChoicesAreKept() {
        TestingFilterActivity activity = Robolectric.buildActivity(TestingFilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView count = (TextView) activity.findViewById(R.id.search_count);

        // Boxes are ticked with setChecked, not clicks, so the count must follow changes of
        // checked state and not only click events.
        box(activity, "Tanker").setChecked(true);
        assertEquals("Matching questions: 3", count.getText().toString());
        box(activity, "Engine").setChecked(true);
        // Engine questions only (ENR-010..013), not those also on tankers.
        assertEquals("Matching questions: 4", count.getText().toString());

        // Unchecking every box counts all questions again, 16 in total.
        activity.findViewById(R.id.button_uncheck_all).performClick();
        assertEquals("Matching questions: 16", count.getText().toString());
        activity.findViewById(R.id.button_check_all).performClick();
        assertTrue(App.getInstance().getPrefManager().isSubcategoryChecked("bulk"));

        // The second activity is built from scratch, so its Bulk carrier box can only be checked
        // through the state that check-all saved.
        TestingFilterActivity again = Robolectric.buildActivity(TestingFilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("choices are kept", box(again, "Bulk carrier").isChecked());
    }

    /**
     * Searches both column containers for a direct CheckBox child whose label matches exactly. A
     * missing label fails the test with that label as the message.
     */
    private static CheckBox box(TestingFilterActivity activity, String text) {
        for (int id : new int[]{R.id.leftViewContainer, R.id.rightViewContainer}) {
            ViewGroup container = (ViewGroup) activity.findViewById(id);
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof CheckBox && text.contentEquals(((CheckBox) child).getText())) {
                    return (CheckBox) child;
                }
            }
        }
        throw new AssertionError(text);
    }
}
