/*
 * An image carousel: one page per image, shown through an ImageLoader, turning every few seconds
 * once started. With the title style the current page's title shows at the bottom, beside dots
 * that mark the current page; a tap tells the click listener the page's position.
 */
package com.renmerel.kit.library.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerel.kit.library.banner.listener.BannerClickListener;
import com.renmerel.kit.library.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a ViewPager that fills the frame and, over its bottom edge, a translucent bar with the
 * title on the left and a row of dots on the right. Most setters only store the images, titles,
 * loader, listener and style; the animation and dot gravity setters apply at once. start reads the
 * stored values, builds one dot per image, installs an adapter that makes an ImageView per page,
 * shows page 0 and schedules the turn runnable. Every page change, whether from a swipe or from
 * the runnable, goes through showPage, which updates the title and dots together.
 */
public class Banner extends FrameLayout {

    /** Title and page dots inside the banner's bottom edge. */
    public static final int STYLE_TITLE_INDICATOR = 5;
    public static final int INDICATOR_LEFT = 5;
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    /**
     * Delay between turns, including the first turn after start.
     */
    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout dots;
    private int style;
    /**
     * The adapter and runnable read this field live, but dots are built only in start, so call
     * start again after setData to keep them in step.
     */
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private BannerClickListener clickListener;

    /**
     * Moves one page forward and wraps after the last one: with 3 images, page 2 goes to (2 + 1) %
     * 3 = 0. It reposts itself even with one image or none, so it runs until its callbacks are
     * removed.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels; at density 2 this gives 16 px left and right and 8 px top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        bottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 lets the title take all the width the dots leave.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        bottomBar.addView(dots);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Only start reads this, so set it before start; any value other than STYLE_TITLE_INDICATOR
     * hides the bottom bar.
     */
    public void setBannerStyle(int style) {
        this.style = style;
    }

    /** The images, each handed to the image loader as it is. */
    public Banner setData(List<?> images) {
        this.images = images;
        return this;
    }

    /**
     * The page titles, one per image. The section adapter hands the titles in under this name, so
     * they land here and show as titles.
     */
    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /**
     * Builds the transformer through its no-argument constructor; a class without an accessible
     * one fails with IllegalArgumentException naming the class. The true argument makes the pager
     * draw pages in reverse order.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(transformer.getName(), e);
        }
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        // INDICATOR_LEFT maps to start, INDICATOR_CENTER to center, and every other value,
        // INDICATOR_RIGHT included, to end.
        int side = gravity == INDICATOR_LEFT ? Gravity.START : gravity == INDICATOR_CENTER ? Gravity.CENTER : Gravity.END;
        dots.setGravity(side | Gravity.CENTER_VERTICAL);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Builds the pages and starts turning them. */
    public void start() {
        bottomBar.setVisibility(style == STYLE_TITLE_INDICATOR ? VISIBLE : GONE);
        // Clearing first keeps the dot count equal to the image count when start runs again.
        dots.removeAllViews();
        // 6 dp dots with left margins of half their size; at density 3 that is 18 px dots with 9
        // px margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            // Each dot gets its own GradientDrawable because showPage casts the background back to
            // this type to recolour it.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            dots.addView(dot, params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    // Without a loader the page stays an empty ImageView; the list entry goes to
                    // the loader unchanged.
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                // Each page captures its own position; the listener is read at tap time, so it may
                // be set after start.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the first page's title and dot directly, without waiting for a page change.
        showPage(0);
        // Dropping any pending turn first keeps a second start from doubling the turning rate.
        removeCallbacks(turn);
        postDelayed(turn, TURN_DELAY_MS);
    }

    private void showPage(int position) {
        // A page with no matching title shows an empty title.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground())
                    .setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep turning pages after the view is
        // gone.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
