/*
 * Checks the base converter screen. The input is read in the base whose radio button is checked
 * and shown in bases 2, 8, 10 and 16. Text that is not a number in that base clears the results
 * and shakes the input. A helper joins the four result views with spaces so one string holds them
 * all.
 */
package com.renmerel.kit.activity.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinaryActivityTest {

    private static String results(BinaryActivity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.id_binary_result_2, R.id.id_binary_result_8, R.id.id_binary_result_10,
                R.id.id_binary_result_16}) {
            sb.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void convertsFromTheCheckedBaseAndShakesOnInvalidNumbers() {
        BinaryActivity a = Robolectric.buildActivity(BinaryActivity.class,
                new Intent(BaseApplication.getAppContext(), BinaryActivity.class)).setup().get();
        assertEquals(a.getString(R.string.binary_title),
                ((TextView) a.findViewById(R.id.id_title_bar_title)).getText().toString());
        EditText input = a.findViewById(R.id.id_binary_input_edit);

        // Surrounding spaces are trimmed before parsing; 255 is 11111111, 377 in octal and FF in
        // hex.
        input.setText(" 255 ");
        a.findViewById(R.id.id_binary_convert_btn).performClick();
        assertEquals("11111111 377 255 FF", results(a));
        // A valid number leaves the input without an animation.
        assertNull(input.getAnimation());

        a.findViewById(R.id.id_binary_radix_16).performClick();
        input.setText("-1aF");
        a.findViewById(R.id.id_binary_convert_btn).performClick();
        // Hex 1AF is 256 + 160 + 15 = 431, and the sign carries over: binary 110101111, octal 657,
        // with hex printed in upper case.
        assertEquals("-110101111 -657 -431 -1AF", results(a));

        a.findViewById(R.id.id_binary_radix_2).performClick();
        input.setText("102");
        a.findViewById(R.id.id_binary_convert_btn).performClick();
        // The digit 2 is not valid in base 2, so all four results are empty and the trimmed join
        // is an empty string.
        assertEquals("", results(a));
        assertNotNull(input.getAnimation());
    }
}
