/*
 * Static entry points that open the Umeng share board for text, image, web, video and music
 * content. Each call builds a new ShareAction on the given activity and limits the platforms to
 * one of the fixed lists below. It then attaches the content and the optional listener and opens
 * the board that buildShareBoard configures. The overloads without a listener pass null to
 * setCallback.
 */
package com.renmerel.kit.share.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

/**
 * 分享工具类
 * 使用友盟原生接口，按照请求的媒介类型，文本、图片、网页、视频、音乐
 * 分别基于不同的主流平台分发
 */

public class ShareHelper {

  public static void shareText(final Activity activity, final String text){
    shareText(activity,text,null);
  }

  public static void shareText(final Activity activity,
                               final String text,
                               final UMShareListener listener){
    // Any exception raised while building or opening the share is only printed, so the caller gets
    // no sign that the board failed to open.
    try {
      new ShareAction(activity)
          .setDisplayList(textPlatforms())
          .withText(text)
          .setCallback(listener)
          .open(buildShareBoard());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public static void shareImage(final Activity activity, final UMImage image){
    shareImage(activity,image,null);
  }

  public static void shareImage(final Activity activity, final UMImage image, UMShareListener listener){
    try {
      // Images, video and music all use mediaPlatforms.
      new ShareAction(activity)
          .setDisplayList(mediaPlatforms())
          .withMedia(image)
          .setCallback(listener)
          .open(buildShareBoard());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public static void shareWeb(final Activity activity, final UMWeb media){
    shareWeb(activity,media,null);
  }

  public static void shareWeb(final Activity activity,
                              final UMWeb media,
                              UMShareListener listener){
    try {
      // Web media uses the shorter webPlatforms list.
      new ShareAction(activity)
          .setDisplayList(webPlatforms())
          .withMedia(media)
          .setCallback(listener)
          .open(buildShareBoard());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public static void shareVideo(final Activity activity, final UMVideo media){
    shareVideo(activity,media,null);
  }

  public static void shareVideo(final Activity activity, final UMVideo media, UMShareListener listener){
    try {
      new ShareAction(activity)
          .setDisplayList(mediaPlatforms())
          .withMedia(media)
          .setCallback(listener)
          .open(buildShareBoard());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public static void shareMusic(final Activity activity, final UMusic media){
    shareMusic(activity,media,null);
  }

  public static void shareMusic(final Activity activity, final UMusic media, UMShareListener listener){
    try {
      new ShareAction(activity)
          .setDisplayList(mediaPlatforms())
          .withMedia(media)
          .setCallback(listener)
          .open(buildShareBoard());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private static SHARE_MEDIA[] textPlatforms() {

    // A new array is built on each call. Text sharing lists every target in mediaPlatforms except
    // QQ.
    return new SHARE_MEDIA[]{
        SHARE_MEDIA.WEIXIN,
        SHARE_MEDIA.WEIXIN_CIRCLE,
        SHARE_MEDIA.WEIXIN_FAVORITE,
        SHARE_MEDIA.QZONE,
        SHARE_MEDIA.SINA,
        SHARE_MEDIA.ALIPAY,
        SHARE_MEDIA.DINGTALK,
        SHARE_MEDIA.SMS,
        SHARE_MEDIA.EMAIL,
        SHARE_MEDIA.MORE
    };
  }

  private static SHARE_MEDIA[] mediaPlatforms() {

    return new SHARE_MEDIA[]{
        SHARE_MEDIA.WEIXIN,
        SHARE_MEDIA.WEIXIN_CIRCLE,
        SHARE_MEDIA.WEIXIN_FAVORITE,
        SHARE_MEDIA.QQ,
        SHARE_MEDIA.QZONE,
        SHARE_MEDIA.SINA,
        SHARE_MEDIA.ALIPAY,
        SHARE_MEDIA.DINGTALK,
        SHARE_MEDIA.SMS,
        SHARE_MEDIA.EMAIL,
        SHARE_MEDIA.MORE
    };
  }

  private static SHARE_MEDIA[] webPlatforms() {

    // The same as mediaPlatforms without SMS, EMAIL and MORE.
    return new SHARE_MEDIA[]{
        SHARE_MEDIA.WEIXIN,
        SHARE_MEDIA.WEIXIN_CIRCLE,
        SHARE_MEDIA.WEIXIN_FAVORITE,
        SHARE_MEDIA.QQ,
        SHARE_MEDIA.QZONE,
        SHARE_MEDIA.SINA,
        SHARE_MEDIA.ALIPAY,
        SHARE_MEDIA.DINGTALK
    };
  }

  private static SHARE_MEDIA[] boardPlatforms() {

    // Holds the same eight targets as webPlatforms.
    return new SHARE_MEDIA[]{
        SHARE_MEDIA.WEIXIN,
        SHARE_MEDIA.WEIXIN_CIRCLE,
        SHARE_MEDIA.WEIXIN_FAVORITE,
        SHARE_MEDIA.QQ,
        SHARE_MEDIA.QZONE,
        SHARE_MEDIA.SINA,
        SHARE_MEDIA.ALIPAY,
        SHARE_MEDIA.DINGTALK
    };
  }

  private static SHARE_MEDIA[] fallbackPlatforms() {

    // Also the same eight targets as webPlatforms.
    return new SHARE_MEDIA[]{
        SHARE_MEDIA.WEIXIN,
        SHARE_MEDIA.WEIXIN_CIRCLE,
        SHARE_MEDIA.WEIXIN_FAVORITE,
        SHARE_MEDIA.QQ,
        SHARE_MEDIA.QZONE,
        SHARE_MEDIA.SINA,
        SHARE_MEDIA.ALIPAY,
        SHARE_MEDIA.DINGTALK
    };
  }

  private static com.umeng.socialize.shareboard.c buildShareBoard(){
    // A new config is built on every call, so no board settings carry over between shares. Its f
    // method is called with that class's own d constant.
    com.umeng.socialize.shareboard.c config = new com.umeng.socialize.shareboard.c();
    config.f(com.umeng.socialize.shareboard.c.d);
    return config;
  }
}
