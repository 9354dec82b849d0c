/*
 * Tests the text-tool screen, whose tab strip switches between five tool fragments in one
 * activity. The tests reach each tool's views by id without switching tabs. A fresh activity is
 * built before every test, and small helpers type into a field, click a view or read a TextView.
 * The tests cover the live length count, repeating, finding every position, replacing, case
 * conversion and the instructions dialog. Bad input shows up as a shake animation, a hidden result
 * or a toast.
 */
package com.renmerel.kit.activity.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.word.WordExtractFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordFactoryActivityTest {

    private WordFactoryActivity a;

    /**
     * JUnit runs this before each test, so typed text never carries from one test to the next.
     */
    @Before
    public void start() {
        a = Robolectric.buildActivity(WordFactoryActivity.class,
                new Intent(BaseApplication.getAppContext(), WordFactoryActivity.class)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void tabsShowOneToolEachAndLengthCountsLive() {
        // The segment tab layout's first child holds one TextView per tab, and index 2 is the
        // third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_segment_tab_layout)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("查找", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        // Idling the main looper lets the fragment transaction posted by the tab click run before
        // the hidden flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // After the third tab is chosen, only the extract fragment is visible and every other
            // fragment is hidden; the class name serves as the failure message.
            assertEquals(f.getClass().getSimpleName(), !(f instanceof WordExtractFragment), f.isHidden());
        }

        // Setting the text triggers the count live, with no button click.
        type(R.id.id_word_length_src_edit, "ab中1 Z");
        String stats = text(R.id.id_word_length_result).replaceAll("\\s", "");
        // Whitespace is stripped from the result first, so layout spacing does not matter. Worked:
        // "ab中1 Z" has 7 characters, and the length 6 is those 7 less the one space; a, b and Z
        // give 3 letters, with 1 Chinese character and 1 digit.
        assertTrue(stats, stats.contains("长度:6字符:7"));
        assertTrue(stats, stats.contains("汉字:1字母:3数字:1"));
    }

    @Test
    public void repeatsTextAndShakesOnABadCount() {
        type(R.id.id_word_overly_src_edit, " ab ");
        type(R.id.id_word_overly_edit, "3");
        click(R.id.id_word_overly_button);
        // The spaces around the source are dropped before repeating, so " ab " three times gives
        // "ababab".
        assertEquals("ababab", text(R.id.id_word_overly_result));

        type(R.id.id_word_overly_edit, "x");
        click(R.id.id_word_overly_button);
        assertNotNull(a.findViewById(R.id.id_word_overly_edit).getAnimation());
        assertEquals(View.GONE, a.findViewById(R.id.id_word_overly_result).getVisibility());
        // A non-numeric count shakes the count field, hides the result view and clears its text.
        assertEquals("", text(R.id.id_word_overly_result));

        // a count whose result would not fit in memory is refused the same way
        a.findViewById(R.id.id_word_overly_edit).clearAnimation();
        // Integer.MAX_VALUE parses as an int, so the refusal here comes from the size of the
        // result, not from parsing.
        type(R.id.id_word_overly_edit, "2147483647");
        click(R.id.id_word_overly_button);
        assertNotNull(a.findViewById(R.id.id_word_overly_edit).getAnimation());
    }

    @Test
    public void listsEveryPositionOrToastsWhenNoneMatch() {
        type(R.id.id_word_extract_src_edit, "abcab ab");
        type(R.id.id_word_extract_edit, "ab");
        click(R.id.id_word_extract_button);
        ListView list = a.findViewById(R.id.id_word_extract_result_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first row is a header that uses the index label string. In "abcab ab", "ab" starts
        // at index 0, at index 3 after "abc" and at index 6 after the space.
        String[] rows = {a.getString(R.string.word_factory_extract_list_index), "0", "3", "6"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.id_two_average_left)).getText().toString());
        }

        type(R.id.id_word_extract_edit, "zz");
        click(R.id.id_word_extract_button);
        // No match shows a toast instead of filling the list.
        assertEquals(a.getString(R.string.word_factory_extract_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replacesEveryMatchAndShakesOnAnEmptyReplacement() {
        type(R.id.id_word_replace_src_edit, "a-b-c");
        type(R.id.id_word_replace_left_edit, "-");
        type(R.id.id_word_replace_right_edit, "+");
        click(R.id.id_word_replace_button);
        // Every "-" is replaced, not just the first.
        assertEquals("a+b+c", text(R.id.id_word_replace_result));

        // A replacement of a single space is refused the same way as an empty one, by shaking the
        // replacement field.
        type(R.id.id_word_replace_right_edit, " ");
        click(R.id.id_word_replace_button);
        assertNotNull(a.findViewById(R.id.id_word_replace_right_edit).getAnimation());
    }

    @Test
    public void convertsCaseByTheCheckedRadio() {
        // The upper-case radio starts checked, and the button label reflects it.
        assertEquals(a.getString(R.string.word_factory_lower_upper_text), text(R.id.id_word_lower_button));
        click(R.id.id_word_lower_button);
        // Clicking with no source text shakes the source field.
        assertNotNull(a.findViewById(R.id.id_word_lower_src_edit).getAnimation());

        type(R.id.id_word_lower_src_edit, "Hello World");
        click(R.id.id_word_lower_button);
        assertEquals("HELLO WORLD", text(R.id.id_word_lower_result));
        // Checking the lower radio relabels the button and switches the conversion.
        click(R.id.id_word_factory_lower_radio);
        assertEquals(a.getString(R.string.word_factory_lower_lower_text), text(R.id.id_word_lower_button));
        click(R.id.id_word_lower_button);
        assertEquals("hello world", text(R.id.id_word_lower_result));
    }

    @Test
    public void helpButtonOpensTheInstructions() {
        assertEquals(a.getString(R.string.word_factory_title), text(R.id.id_title_bar_title));
        assertEquals(a.getString(R.string.library_btn_instruction), text(R.id.id_title_bar_right_one));
        click(R.id.id_title_bar_right_one);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("大小写") && message.contains("子串a替换成子串b"));
        // The absence of "<b>" shows the instruction markup was rendered as HTML rather than shown
        // raw.
        assertFalse(message.contains("<b>"));
    }
}
