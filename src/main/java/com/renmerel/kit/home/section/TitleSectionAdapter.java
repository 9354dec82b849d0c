/*
 * Single-row section adapter that shows a title. When a click listener is set, each bind also
 * shows and starts a wave animation whose colour reflects whether the accessibility service is
 * enabled. Taps on the wave are passed on to that listener. Without a listener, the wave view
 * keeps the visibility set by the inflated layout. The object passed as layoutHelper is returned
 * unchanged from a().
 */
package com.renmerel.kit.home.section;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.library.ui.WaveView;
import com.renmerel.kit.library.util.ScreenUtils;

public class TitleSectionAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private String title;
    private View.OnClickListener clickListener;

    public TitleSectionAdapter(Context context, LayoutHelper layoutHelper, String title) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    /**
     * onBindViewHolder checks the listener only while binding, so a listener set after the row is
     * bound has no visible effect until the row is bound again.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.home_section_title_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.titleView.setText(title);

        // Nothing here hides the wave view when there is no listener; its visibility then comes
        // only from the layout or an earlier bind.
        if (clickListener != null) {
            titleHolder.waveView.setVisibility(View.VISIBLE);
            titleHolder.waveView.setDuration(3000);
            titleHolder.waveView.setInitialRadius(ScreenUtils.dp2px(0)); // 波纹初始半径
            titleHolder.waveView.setStyle(Paint.Style.STROKE); // 圆形背景样式(STROKE和FILL)
            titleHolder.waveView.setSpeed(800); // 波纹扩散的速度
            // 服务开启时为绿色，否则为灰色
            titleHolder.waveView.setColor(KitAbService.isServiceEnabled() ? Color.GREEN : Color.GRAY);
            titleHolder.waveView.setInterpolator(new LinearInterpolator()); // 波纹的扩散速率变化器
            titleHolder.waveView.start();
            // The wrapper reads the clickListener field when the tap happens, so a listener
            // replaced after binding receives the tap.
            titleHolder.waveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, holding only the title.
        return 1;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        WaveView waveView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.id_section_title_text_view);
            waveView = itemView.findViewById(R.id.id_section_title_wave_view);
        }
    }
}
