/*
 * Single shared instance, created on the first use of getInstance through the holder class. Its
 * methods build n and q objects from a URL, file, resource id, bitmap or text, and pass the
 * context through unchanged.
 */
package com.renmerel.kit.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.umeng.socialize.media.n;
import com.umeng.socialize.media.q;

import java.io.File;

/**
 * 媒体类型分享文件生产工厂
 */
public class ShareMediaFactory {
  private ShareMediaFactory() {
  }

  private static class InstanceHolder {
    private static final ShareMediaFactory INSTANCE = new ShareMediaFactory();
  }

  public static ShareMediaFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns the text as given, with no wrapping.
   */
  public String toText(String text){
    return text;
  }

  public n createImageFromUrl(final Context context, final String url){
    return new n(context,url);
  }

  public n createImageFromFile(final Context context, final File file){
    return new n(context,file);
  }

  public n createImageFromResource(final Context context, @NonNull int resourceId){
    return new n(context,resourceId);
  }

  public n createImageFromBitmap(final Context context, @NonNull Bitmap image){
    return new n(context,image);
  }

  /**
   * Builds a q from the url, then calls b with the title, a with the description and a with an n
   * made from the image resource id, and returns the configured q.
   */
  public q createWebMedia(final Context context, String url, String title, String Descr, int imageResourceId){
    q mWebMedia = new q(url);
    mWebMedia.b(title);
    mWebMedia.a(Descr);
    mWebMedia.a(new n(context,imageResourceId));
    return mWebMedia;
  }
}
