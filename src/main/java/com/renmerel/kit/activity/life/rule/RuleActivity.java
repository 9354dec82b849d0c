/*
 * A ruler on the screen in millimetres and inches, kept on while it shows; dragging its line shows
 * the measured length from the ruler's top edge in both units.
 */
package com.renmerel.kit.activity.life.rule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;

public class RuleActivity extends BaseTitleBarActivity {

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_rule);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_rule);
        final TextView lengthView = (TextView) findViewById(R.id.id_rule_length);
        RulerView rulerView = (RulerView) findViewById(R.id.id_rule_view);
        rulerView.setOnLengthChangeListener(new RulerView.OnLengthChangeListener() {
            @Override
            public void onLengthChange(float millimetres) {
                lengthView.setText(getString(R.string.rule_length, millimetres, millimetres / 25.4f));
            }
        });
    }
}
