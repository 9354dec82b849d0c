/*
 * Number base conversion: reads a whole number written in the checked base (2, 8, 10 or 16) and
 * shows it in binary, octal, decimal and hexadecimal. An empty or invalid number clears the
 * results and shakes the field.
 */
package com.renmerel.kit.activity.binary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ui.InputUtils;

import java.math.BigInteger;
import java.util.Locale;

// 进制转换
public class BinaryActivity extends BaseTitleBarActivity
{
    /**
     * The three arrays are parallel: index i pairs a radix with its radio button and its result
     * view, so all three must keep the same order and length.
     */
    private static final int[] RADIXES = {2, 8, 10, 16};
    private static final int[] RADIX_BUTTONS = {R.id.id_binary_radix_2, R.id.id_binary_radix_8,
            R.id.id_binary_radix_10, R.id.id_binary_radix_16};
    private static final int[] RESULT_VIEWS = {R.id.id_binary_result_2, R.id.id_binary_result_8,
            R.id.id_binary_result_10, R.id.id_binary_result_16};

    private ClearEditText inputEdit;
    private RadioGroup radixGroup;

    @Override public void refresh() {
        setTitleText(R.string.binary_title);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binary);
        inputEdit = (ClearEditText) findViewById(R.id.id_binary_input_edit);
        radixGroup = (RadioGroup) findViewById(R.id.id_binary_radix_group);
        findViewById(R.id.id_binary_convert_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                InputUtils.hideSoftInput(BinaryActivity.this, inputEdit);
                // The input is trimmed, so spaces around the number do not make it invalid.
                convert(inputEdit.getText().toString().trim());
            }
        });
    }

    private void convert(String input) {
        // Stays 10 when no button in the group is checked, because getCheckedRadioButtonId then
        // matches no id.
        int radix = 10;
        for (int i = 0; i < RADIX_BUTTONS.length; i++) {
            if (radixGroup.getCheckedRadioButtonId() == RADIX_BUTTONS[i]) {
                radix = RADIXES[i];
            }
        }
        // A null number marks invalid input. BigInteger throws NumberFormatException for an empty
        // string, a lone sign, or a digit outside the radix, such as "19" in base 8.
        BigInteger number = null;
        try {
            number = new BigInteger(input, radix);
        } catch (NumberFormatException e) {
            inputEdit.startShakeAnimation();
        }
        // Every view is rewritten, and all are blanked on failure. Upper-casing makes hexadecimal
        // read "FF" rather than "ff". For example, "255" in base 10 gives 11111111, 377, 255 and
        // FF, and "-A" in base 16 gives -1010, -12, -10 and -A.
        for (int i = 0; i < RESULT_VIEWS.length; i++) {
            ((TextView) findViewById(RESULT_VIEWS[i]))
                    .setText(number == null ? "" : number.toString(RADIXES[i]).toUpperCase(Locale.US));
        }
    }
}
