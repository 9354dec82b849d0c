/*
 * Covers the MD5 tab and the Base64 tab of the encrypt and decrypt screen by typing into fields,
 * clicking buttons and radio buttons, and reading result views and toasts. Each case gets a
 * freshly built activity from the @Before method, and small helpers find views by id on it.
 */
package com.renmerel.kit.activity.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.encrypt.EncryptBase64Fragment;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EncryptDecryptActivityTest {

    private EncryptDecryptActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(EncryptDecryptActivity.class,
                new Intent(BaseApplication.getAppContext(), EncryptDecryptActivity.class)).setup().get();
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
    public void md5WithSaltAndRepeatCount() {
        assertEquals(a.getString(R.string.encrypt_decrypt_title), text(R.id.id_title_bar_title));
        click(R.id.id_encrypt_md5_btn);
        // Clicking with an empty input shows a toast instead of a digest.
        assertEquals(a.getString(R.string.encrypt_decrypt_empty_toast), ShadowToast.getTextOfLatestToast());

        type(R.id.id_encrypt_md5_edit, "abc");
        click(R.id.id_encrypt_md5_btn);
        // The standard MD5 of abc, as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", text(R.id.id_encrypt_md5_result));

        click(R.id.id_encrypt_md5_salt_radio_btn);
        click(R.id.id_encrypt_md5_btn);
        // With salting chosen but no salt typed, the salt field gets an animation, the screen's
        // shake, and no digest is taken.
        assertNotNull(a.findViewById(R.id.id_encrypt_md5_salt_edit).getAnimation());

        type(R.id.id_encrypt_md5_salt_edit, "s");
        // Salt and repeat count are both set here, so the expected digest covers the two options
        // together.
        click(R.id.id_decrypt_md5_time_radio_btn);
        type(R.id.id_encrypt_md5_time_edit, "2");
        click(R.id.id_encrypt_md5_btn);
        // md5(md5(md5("abc" + "s")))
        assertEquals("f9ce6da26daf00e5ab17dad74f0319eb", text(R.id.id_encrypt_md5_result));
    }

    @Test
    public void base64TabEncodesDecodesAndToastsOnBadInput() {
        // The tab views are children of the tab layout's first child, so index 1 is the second
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_segment_tab_layout)).getChildAt(0);
        assertEquals("Base64", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Idling commits the fragment transaction started by the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().get(1) instanceof EncryptBase64Fragment);
        // The first fragment is hidden, not removed, so both stay in the fragment manager.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isHidden());

        type(R.id.id_encrypt_decrypt_edit, "中文 ok");
        click(R.id.id_encrypt_decrypt_btn);
        // The text is encoded as UTF-8: each Chinese character is 3 bytes and the space plus ok
        // add 3, so 9 bytes become 12 Base64 characters with no padding.
        assertEquals("5Lit5paHIG9r", text(R.id.id_encrypt_decrypt_result));

        click(R.id.id_decrypt_radio_btn);
        // Choosing decode relabels the action button.
        assertEquals(a.getString(R.string.encrypt_base64_decode_btn), text(R.id.id_encrypt_decrypt_btn));
        type(R.id.id_encrypt_decrypt_edit, "5Lit5paHIG9r");
        click(R.id.id_encrypt_decrypt_btn);
        assertEquals("中文 ok", text(R.id.id_encrypt_decrypt_result));

        type(R.id.id_encrypt_decrypt_edit, "%%%");
        click(R.id.id_encrypt_decrypt_btn);
        // Percent signs are not valid Base64, so the result is cleared and a toast reports the
        // failure.
        assertEquals("", text(R.id.id_encrypt_decrypt_result));
        assertEquals(a.getString(R.string.encrypt_decrypt_handle_empty_toast), ShadowToast.getTextOfLatestToast());
    }
}
