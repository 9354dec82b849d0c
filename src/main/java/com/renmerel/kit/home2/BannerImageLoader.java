/*
 * Plugs an image loader into the banner by chaining calls on d_2 with the application context, the
 * image path and the target ImageView.
 */
package com.renmerel.kit.home2;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d_2;
import com.renmerel.kit.library.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Passes the application context, not the caller's context.
        d_2.c(context.getApplicationContext()).b(path).a(imageView);
    }
}
