/*
 * Stand-in for the image loader under the short name the code calls (Glide 3.7.0, which is served,
 * does the work): c(Context) is with, b(Object) load, a(ImageView) into.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class d_2 {

    private final RequestManager manager;
    private DrawableTypeRequest<Object> request;

    private d_2(RequestManager manager) {
        this.manager = manager;
    }

    public static d_2 c(Context context) {
        return new d_2(Glide.with(context));
    }

    public d_2 b(Object model) {
        request = manager.load(model);
        return this;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
