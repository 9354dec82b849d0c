/*
 * Shows live statistics for the text being typed: total length, a weighted character count, and
 * counts of wide characters, ASCII letters and digits. initViews renders the figures once for
 * empty text, then a TextWatcher reruns updateStats after every edit.
 */
package com.renmerel.kit.word;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.ui.ClearEditText;

public class WordLengthFragment extends BaseMessageFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_length;
    }

    @Override
    protected void initViews(View rootView) {
        final ClearEditText srcEdit = rootView.findViewById(R.id.id_word_length_src_edit);
        final TextView resultView = rootView.findViewById(R.id.id_word_length_result);
        // Fills the result view with zero figures before any input is typed.
        updateStats("", resultView);

        srcEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(final Editable s) {
                updateStats(s.toString(), resultView);
            }
        });
    }

    private void updateStats(String srcStr, TextView resultView) {
        char[] inputs = srcStr.toCharArray();
        int hanZiCount = 0;
        int letterCount = 0;
        int numberCount = 0;

        for (char c : inputs) {
            // A char counts here when its binary form has more than eight digits, meaning its
            // value is above 255. For example, A (65) gives 1000001 and is not counted, while any
            // char from 256 up is. Each UTF-16 unit is tested separately, so a surrogate pair
            // counts twice.
            if (Integer.toBinaryString(c).length() > 8) {
                hanZiCount++;
            }

            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                letterCount++;
            }

            if (c >= '0' && c <= '9') {
                numberCount++;
            }
        }

        // The second figure adds hanZiCount to the length, so wide chars weigh two: for ab plus
        // one char above 255 it shows 3 and 4.
        int inputLength = srcStr.length();
        resultView.setText(Html.fromHtml(String.format("<b>共计</b><br>长度:<font color='#FF0000'>%1$d</font>\t\t    字符:<font color='#FF0000'>%2$d</font></br><br><br><b>包含</b><br>汉字:<font color='#FF0000'>%3$d</font>\t\t    字母:<font color='#FF0000'>%4$d</font>\t\t    数字:<font color='#FF0000'>%5$d</font></br>",
                inputLength,
                inputLength + hanZiCount,
                hanZiCount,
                letterCount,
                numberCount)));
    }
}
