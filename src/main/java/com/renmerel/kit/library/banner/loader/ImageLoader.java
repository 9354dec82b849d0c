/*
 * Shows one banner image, given as whatever the banner's image list holds, in an ImageView.
 */
package com.renmerel.kit.library.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
