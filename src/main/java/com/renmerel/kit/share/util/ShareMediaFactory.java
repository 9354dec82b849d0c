/*
 * Single shared instance, created on the first use of getInstance through the holder class. Its
 * methods build UMImage and UMWeb objects from a URL, file, resource id, bitmap or text, and pass the
 * context through unchanged.
 */
package com.renmerel.kit.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

  public UMImage createImageFromUrl(final Context context, final String url){
    return new UMImage(context,url);
  }

  public UMImage createImageFromFile(final Context context, final File file){
    return new UMImage(context,file);
  }

  public UMImage createImageFromResource(final Context context, @NonNull int resourceId){
    return new UMImage(context,resourceId);
  }

  public UMImage createImageFromBitmap(final Context context, @NonNull Bitmap image){
    return new UMImage(context,image);
  }

  /**
   * Builds a UMWeb from the url, then sets the title, the description and a thumb made from the
   * image resource id, and returns the configured UMWeb.
   */
  public UMWeb createWebMedia(final Context context, String url, String title, String description, int imageResourceId){
    UMWeb webMedia = new UMWeb(url);
    webMedia.setTitle(title);
    webMedia.setDescription(description);
    webMedia.setThumb(new UMImage(context,imageResourceId));
    return webMedia;
  }
}
