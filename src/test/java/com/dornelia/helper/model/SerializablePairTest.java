/*
 * Checks that a SerializablePair put into an Intent keeps its values after the Intent is written
 * to a Parcel and read back.
 */
package com.dornelia.helper.model;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SerializablePairTest {

    @Test
    public void pairKeepsItsValuesThroughAParcelledIntent() {
        Intent intent = new Intent().putExtra("pair", new SerializablePair<>("engine", 7));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from position 0; otherwise createFromParcel would begin at the end
        // of the written data.
        parcel.setDataPosition(0);
        SerializablePair<?, ?> pair = (SerializablePair<?, ?>) Intent.CREATOR.createFromParcel(parcel)
                .getSerializableExtra("pair");
        assertEquals("engine", pair.first);
        // The literal 7 is boxed to an Integer, so second must come back as an Integer to be
        // equal.
        assertEquals(7, pair.second);
    }
}
