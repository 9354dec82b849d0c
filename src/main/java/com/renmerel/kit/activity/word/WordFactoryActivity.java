/*
 * Screen hosting five text tools as tabs: length, lengthen, find, replace and case conversion.
 * onCreate reads the tab titles from a string array and builds one fragment per title.
 * SegmentTabLayout places those fragments in the fragment container. refresh adds a title-bar
 * button that opens a help dialog describing each tool.
 */
package com.renmerel.kit.activity.word;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.word.WordExtractFragment;
import com.renmerel.kit.word.WordLengthFragment;
import com.renmerel.kit.word.WordLowerFragment;
import com.renmerel.kit.word.WordOverlyFragment;
import com.renmerel.kit.word.WordReplaceFragment;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.ui.tab.SegmentTabLayout;
import com.renmerel.kit.library.util.ui.DialogUtils;

import java.util.ArrayList;

/**
 * Description: 文字工厂
 */
public class WordFactoryActivity extends BaseTitleBarActivity
{
    @Override public void refresh() {
        setTitleText(R.string.word_factory_title);
        setRightText(R.string.library_btn_instruction);
        setRightClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The message is HTML markup, giving a bold heading and a description for each tab
                // in tab order.
                DialogUtils.showInfoDialog(WordFactoryActivity.this,
                        "<b>长度</b>" +
                        "<br>统计一段文字总的长度、字符数，包含的汉字、字母、数字个数</br>" +
                        "<br><br><b>加长</b>" +
                        "<br>将一段文字按指定倍数加长成一段重复的长文本</br>" +
                        "<br><br><b>查找</b>" +
                        "<br>查找一段文本中和给定子串完全匹配的字符串以及索引值</br>" +
                        "<br><br><b>替换</b>" +
                        "<br>将一段文本中的部分子串a替换成子串b</br>" +
                        "<br><br><b>大小写</b>" +
                        "<br>将一段文本中的所有字母变为大写或者小写</br>");
            }
        });
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_segment_tab_layout);
        // The array needs at least five entries in tab order, because titles[0] to titles[4] are
        // paired by index with the fragments below. Fewer entries throw
        // ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.ItemWordFactory);
        ArrayList fragments = new ArrayList<>();
        fragments.add(SingleMsgFragment.createInstanceWithMsg(WordLengthFragment.class, titles[0]));
        fragments.add(SingleMsgFragment.createInstanceWithMsg(WordOverlyFragment.class, titles[1]));
        fragments.add(SingleMsgFragment.createInstanceWithMsg(WordExtractFragment.class, titles[2]));
        fragments.add(SingleMsgFragment.createInstanceWithMsg(WordReplaceFragment.class, titles[3]));
        fragments.add(SingleMsgFragment.createInstanceWithMsg(WordLowerFragment.class, titles[4]));
        SegmentTabLayout tabLayout = (SegmentTabLayout) findViewById(R.id.id_segment_tab_layout);
        // Titles and fragments are passed as parallel lists, so their orders must match.
        tabLayout.setTabData(titles, this, R.id.id_segment_fragment_layout, fragments);
    }
}
