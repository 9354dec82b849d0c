/*
 * Drives the signature lookup screen through its whole flow in one run. It plants a known
 * certificate on this app's own package and opens the activity. It then types package names and
 * clicks the lookup and copy views, checking which views show and what text they hold. Each step
 * relies on the state the previous one left, so the order of the steps matters.
 */
package com.renmerel.kit.accessibility.signature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetSignatureActivityTest {

    @Test
    public void showsAndCopiesTheMd5OfAPackagesCertificate() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager holds this app's package info, and giving it one signature
        // built from a hex string fixes the certificate bytes the activity will hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        GetSignatureActivity activity = Robolectric.buildActivity(GetSignatureActivity.class,
                new Intent(app, GetSignatureActivity.class)).setup().get();
        EditText edit = activity.findViewById(R.id.id_ab_get_signature_edit);
        View get = activity.findViewById(R.id.id_ab_get_signature_get);
        TextView result = activity.findViewById(R.id.id_ab_get_signature_result);
        TextView copy = activity.findViewById(R.id.id_ab_get_signature_copy_to_clipboard);

        // an empty field looks nothing up
        get.performClick();
        assertEquals(View.GONE, result.getVisibility());

        // A package the shadow package manager does not know yields the null-result string, and
        // the copy view stays hidden because there is nothing to copy.
        edit.setText("com.example.not.installed");
        get.performClick();
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(activity.getString(R.string.ab_get_signature_null), result.getText().toString());
        assertEquals(View.GONE, copy.getVisibility());

        edit.setText(app.getPackageName());
        get.performClick();
        // Thirty-two lowercase hex characters, the length of a 16-byte MD5 digest written out in
        // hex.
        assertEquals("a1cd1d1fc6491068d91007283ed84489", result.getText().toString());
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        // The copy view put the shown digest on the system clipboard as the first item of the
        // primary clip and then toasted success.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1cd1d1fc6491068d91007283ed84489", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.ab_get_signature_copy_to_clipboard_success), ShadowToast.getTextOfLatestToast());

        // clearing the field hides the old result
        edit.setText("");
        // Only text was set here, with no click, and both views hid, so the screen reacts to edits
        // of the field itself.
        assertEquals(View.GONE, result.getVisibility());
        assertEquals(View.GONE, copy.getVisibility());
    }
}
