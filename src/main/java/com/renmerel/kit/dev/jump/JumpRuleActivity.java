/*
 * Lists the scan-jump rules from AppUtils.loadScanJumpRules in a vertical RecyclerView through
 * RuleAdapter. The title bar's right button opens a help dialog that explains each rule field:
 * name, package name, Activity and matching regexes. Rules are read once when the activity is
 * created.
 */
package com.renmerel.kit.dev.jump;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.dev.jump.adapter.RuleAdapter;
import com.renmerel.kit.dev.jump.model.RuleItem;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.util.ui.DialogUtils;

import java.util.List;

public class JumpRuleActivity extends BaseTitleBarActivity {

    /**
     * Sets up the title bar: the title, an instruction label on the right, and a click listener
     * that opens the help dialog.
     */
    @Override
    public void refresh() {
        setTitleText(R.string.dev_lab_jump_rule_title);
        setRightText(R.string.library_btn_instruction);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text uses HTML tags for bold headings and line breaks. Its fields appear in
                // the same order as the four text views of each rule row.
                DialogUtils.showInfoDialog(JumpRuleActivity.this, "<b>名称</b>"
                        + "<br>规则名称，推荐填跳转到的应用名</br>"
                        + "<br><br><b>包名</b>"
                        + "<br>跳转到的应用包名。如微信包名为\"com.tencent.mm\"，可以使用 [当前Activity] 等类似功能的应用获取</br>"
                        + "<br><br><b>Activity</b>"
                        + "<br>应用中\"扫一扫\"界面的Activity全名。如微信扫一扫，Activity为\"com.tencent.mm.plugin.scanner.ui.BaseScanUI\""
                        + "<br>手机Root时会用到，非Root用户可不填</br>"
                        + "<br><br><b>匹配规则</b>"
                        + "<br>匹配二维码内容的<b>正则表达式</b>，如有多条正则表达式，请一行写一条表示式，回车换行</br>");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_rule);
        // Must come after setContentView, because setupRecyclerView looks up the RecyclerView in
        // the inflated layout. Before that call, findViewById would return null.
        setupRecyclerView(AppUtils.loadScanJumpRules());
    }

    /**
     * The adapter gets the list as it is. A LinearLayoutManager set to VERTICAL stacks the rules
     * one per row.
     */
    private void setupRecyclerView(List<RuleItem> ruleItems) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_jump_rule_recycler_view);
        RuleAdapter adapter = new RuleAdapter(ruleItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
