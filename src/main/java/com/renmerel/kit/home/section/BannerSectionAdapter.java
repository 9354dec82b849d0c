/*
 * Single-row section adapter that inflates a banner layout and sizes its height to one third of
 * the screen width. On each bind it configures the banner with the data, image URLs and click
 * listener given to the constructor, then starts it. The object passed as layoutHelper is returned
 * unchanged from a().
 */
package com.renmerel.kit.home.section;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmerel.kit.R;
import com.renmerel.kit.library.banner.Banner;
import com.renmerel.kit.library.banner.listener.BannerClickListener;
import com.renmerel.kit.library.banner.transformer.DefaultTransformer;
import com.renmerel.kit.library.util.ScreenUtils;
import com.renmerel.kit.home2.BannerImageLoader;

import java.util.List;

public class BannerSectionAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<?> data;
    private List<String> titles;
    private BannerClickListener bannerClickListener;

    public BannerSectionAdapter(Context context, LayoutHelper layoutHelper, List<?> data, List<String> titles, BannerClickListener bannerClickListener) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.titles = titles;
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.home_section_banner_layout, parent, false));
    }

    /**
     * Every bind sets up and restarts the banner; position is not used because getItemCount always
     * returns 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        // init banner
        bannerHolder.banner.setBannerStyle(Banner.STYLE_TITLE_INDICATOR);
        bannerHolder.banner.setData(data)
                .setBannerTitles(titles)
                .setBannerAnimation(DefaultTransformer.class)
                .setIndicatorGravity(Banner.INDICATOR_RIGHT)
                .setImageLoader(new BannerImageLoader())
                .setBannerClickListener(bannerClickListener)
                .start();
    }

    @Override
    public int getItemCount() {
        // Always one row, because the whole banner is a single item.
        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.id_section_banner_view);
            // Height is the screen width divided by 3, so a screen 1080 px wide gives a banner 360
            // px tall. The cast requires the item view's context to be an Activity, otherwise a
            // ClassCastException is thrown.
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth((Activity)itemView.getContext()) / 3));
        }
    }
}
