/*
 * Stand-in for a dialog library that no registry serves (own code): a message dialog with a title,
 * a content text and one to three buttons. Each setter returns the dialog; the buttons are built
 * when it is shown, and a click on button i calls listener i.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.a.a.e;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Setters only store values, and onCreate builds a white 300 dp column with the given corner
 * radius. Each onStart refills the title and content, then rebuilds the button row. The row holds
 * the button count or the number of texts, whichever is smaller, but never more than three; with
 * no count set (-1), every text gets a button, so the defaults give two buttons. A click on button
 * i runs listener i, or dismisses the dialog when that listener is missing or null.
 */
public class NormalDialog extends Dialog {

    private String title;
    private boolean titleShown = true;
    private String content;
    private float titleSize = 18;
    private float contentSize = 15;
    private int style;
    private int buttonCount = -1;
    private String[] buttonTexts = {"取消", "确定"};
    private int[] buttonColors = {};
    private float[] buttonSizes = {};
    private float cornerRadius;
    private e showAnimation;
    private OnBtnClickL[] listeners = {};

    private LinearLayout root;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttonRow;

    public NormalDialog(Context context) {
        super(context);
    }

    /** Title text. */
    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    /** Whether the title row is shown. */
    public NormalDialog isTitleShow(boolean shown) {
        titleShown = shown;
        return this;
    }

    /** Content text. */
    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /** Title text size, in sp. */
    public NormalDialog titleTextSize(float size) {
        titleSize = size;
        return this;
    }

    /** Content text size, in sp. */
    public NormalDialog contentTextSize(float size) {
        contentSize = size;
        return this;
    }

    /** Style: 1 centres the content text, 0 keeps it at the start. */
    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** Number of buttons, one to three. */
    public NormalDialog btnNum(int count) {
        buttonCount = count;
        return this;
    }

    /** Button texts, from the left. */
    public NormalDialog btnText(String... texts) {
        buttonTexts = texts;
        return this;
    }

    /** Button text colours, from the left. */
    public NormalDialog btnTextColor(int... colors) {
        buttonColors = colors;
        return this;
    }

    /** Button text sizes in sp, from the left. */
    public NormalDialog btnTextSize(float... sizes) {
        buttonSizes = sizes;
        return this;
    }

    /** Corner radius, in dp. */
    public NormalDialog cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    /** Animation run when the dialog shows. */
    public NormalDialog showAnim(e animation) {
        showAnimation = animation;
        return this;
    }

    /** Button click listeners, from the left. */
    public void setOnBtnClickL(OnBtnClickL... buttonListeners) {
        listeners = buttonListeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius * density);
        root.setBackground(background);

        titleView = new TextView(getContext());
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        contentView = new TextView(getContext());
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextColor(Color.DKGRAY);
        root.addView(contentView);

        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonRow);
        setContentView(root, new LinearLayout.LayoutParams((int) (300 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setVisibility(titleShown && title != null ? View.VISIBLE : View.GONE);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        contentView.setGravity(style == 1 ? Gravity.CENTER : Gravity.START);

        buttonRow.removeAllViews();
        int count = buttonCount > 0 ? Math.min(buttonCount, buttonTexts.length) : buttonTexts.length;
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(count, 3); i++) {
            TextView button = new TextView(getContext());
            button.setText(buttonTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setTextColor(i < buttonColors.length ? buttonColors[i] : Color.rgb(0x1E, 0x88, 0xE5));
            if (i < buttonSizes.length) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSizes[i]);
            }
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (showAnimation != null) {
            showAnimation.a(root);
        }
    }
}
