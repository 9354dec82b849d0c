/*
 * Runs the two URL tool screens under Robolectric by typing into their edit fields, clicking their
 * buttons and reading back the shown text, toasts, shake animations and list adapter rows. The
 * encode screen is checked in both directions and on bad input. The format screen is checked on a
 * rejected string, on a full URL split into labelled rows, and on a row view that the adapter
 * reuses for a later URL.
 */
package com.renmerel.kit.activity.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UrlToolsTest {

    /**
     * Builds the activity with an explicit intent aimed at the class and runs setup, which takes
     * it through create, start and resume so its views exist before findViewById.
     */
    private static <T extends Activity> T start(Class<T> clazz) {
        return Robolectric.buildActivity(clazz, new Intent(BaseApplication.getAppContext(), clazz)).setup().get();
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText or a
     * button.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void encodesDecodesAndRejectsEmptyOrMalformedInput() {
        UrlEncodeActivity a = start(UrlEncodeActivity.class);
        assertEquals(a.getString(R.string.url_encode_title), text(a, R.id.id_title_bar_title));
        assertEquals(a.getString(R.string.url_encode_decode_btn), text(a, R.id.id_decrypt_radio_btn));
        EditText input = a.findViewById(R.id.id_encrypt_decrypt_edit);

        input.setText("a b&c=中");
        a.findViewById(R.id.id_encrypt_decrypt_btn).performClick();
        // Worked: the space becomes "+", "&" and "=" are percent-escaped, and the one Chinese
        // character becomes its three UTF-8 bytes %E4%B8%AD, as in form-style encoding.
        assertEquals("a+b%26c%3D%E4%B8%AD", text(a, R.id.id_encrypt_decrypt_result));

        a.findViewById(R.id.id_decrypt_radio_btn).performClick();
        // Selecting the decode radio relabels the action button, so the button text shows which
        // mode is active.
        assertEquals(a.getString(R.string.encrypt_base64_decode_btn), text(a, R.id.id_encrypt_decrypt_btn));
        input.setText("x+y%2F%E4%B8%AD");
        a.findViewById(R.id.id_encrypt_decrypt_btn).performClick();
        assertEquals("x y/中", text(a, R.id.id_encrypt_decrypt_result));

        input.setText("%zz");
        a.findViewById(R.id.id_encrypt_decrypt_btn).performClick();
        // An undecodable escape leaves the result empty and shows the same toast as empty output,
        // instead of throwing.
        assertEquals("", text(a, R.id.id_encrypt_decrypt_result));
        assertEquals(a.getString(R.string.encrypt_decrypt_handle_empty_toast), ShadowToast.getTextOfLatestToast());

        input.setText("");
        a.findViewById(R.id.id_encrypt_decrypt_btn).performClick();
        // Empty input is refused with a shake animation on the field, and a non-null animation is
        // how the test sees that.
        assertNotNull(input.getAnimation());
    }

    @Test
    public void parsesUrlIntoRowsAndRecycledParameterRowsAreNotBlack() {
        UrlFormatActivity a = start(UrlFormatActivity.class);
        EditText input = a.findViewById(R.id.id_url_format_edit);
        ListAdapter adapter = ((ListView) a.findViewById(R.id.id_common_list_view)).getAdapter();

        input.setText("not a url");
        a.findViewById(R.id.id_url_format_btn).performClick();
        // A string with no scheme leaves the adapter empty and shakes the field.
        assertEquals(0, adapter.getCount());
        assertNotNull(input.getAnimation());

        input.setText("https://example.com:8080/p/q?a=1&b=%E4%B8%AD&a=2");
        a.findViewById(R.id.id_url_format_btn).performClick();
        // Rows come in a fixed order: scheme, host, path and port, then the query parameters with
        // decoded values. The repeated "a" keeps only its first value 1, so there are six rows,
        // not seven.
        String[] expected = {"scheme https", "host example.com", "path /p/q", "port 8080", "a 1", "b 中"};
        assertEquals(expected.length, adapter.getCount());
        TextView row = null;
        for (int i = 0; i < expected.length; i++) {
            android.view.View v = adapter.getView(i, null, null);
            TextView name = v.findViewById(R.id.id_url_format_left);
            assertEquals(expected[i], name.getText() + " " + ((TextView) v.findViewById(R.id.id_url_format_right)).getText());
            if (i == 0) {
                row = name;
            }
        }
        // The first row's name is drawn black as the highlighted row.
        assertEquals(Color.BLACK, row.getCurrentTextColor());

        // the highlighted row's view, recycled for a parameter row, no longer shows black
        input.setText("http://h.io?k=v");
        a.findViewById(R.id.id_url_format_btn).performClick();
        // Passing the earlier row's parent as convertView makes the adapter reuse it for position
        // 2, which the next assert shows holds the k parameter of the new URL, so the adapter must
        // reset the colour on reuse.
        adapter.getView(2, (android.view.View) row.getParent(), null);
        assertEquals("k", row.getText().toString());
        assertEquals(a.getResources().getColor(R.color.common_gray), row.getCurrentTextColor());
    }
}
