/*
 * Plugs an image loader into the banner by chaining calls on Glide with the application context, the
 * image path and the target ImageView.
 */
package com.renmerel.kit.home2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmerel.kit.library.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Passes the application context, not the caller's context.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
