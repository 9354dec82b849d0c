/*
 * Screen hosting the MD5 and Base64 tools as two segment tabs, one fragment per title of
 * R.array.ItemEncryptDecrypt, placed in the fragment container by SegmentTabLayout.
 */
package com.renmerel.kit.activity.encrypt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.renmerel.kit.R;
import com.renmerel.kit.encrypt.EncryptBase64Fragment;
import com.renmerel.kit.encrypt.EncryptMd5Fragment;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.ui.tab.SegmentTabLayout;

import java.util.ArrayList;

// 加密解密
public class EncryptDecryptActivity extends BaseTitleBarActivity
{
    @Override public void refresh() {
        setTitleText(R.string.encrypt_decrypt_title);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_segment_tab_layout);
        // The array needs at least two entries. titles[0] labels the MD5 tab and titles[1] the
        // Base64 tab.
        String[] titles = getResources().getStringArray(R.array.ItemEncryptDecrypt);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each fragment is created together with its tab's title, so adding or reordering
        // fragments must also change the array.
        fragments.add(SingleMsgFragment.createInstanceWithMsg(EncryptMd5Fragment.class, titles[0]));
        fragments.add(SingleMsgFragment.createInstanceWithMsg(EncryptBase64Fragment.class, titles[1]));
        SegmentTabLayout tabLayout = (SegmentTabLayout) findViewById(R.id.id_segment_tab_layout);
        // Tabs and fragments are matched by index. The fragment shown for the selected tab goes
        // into the container with id_segment_fragment_layout from this layout.
        tabLayout.setTabData(titles, this, R.id.id_segment_fragment_layout, fragments);
    }
}
