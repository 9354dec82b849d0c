/*
 * Stand-in for the social-share SDK's share call (the share service can't be had here): open()
 * hands the text, or the link of the web page, video, music or image it was given, to the system
 * share sheet (an ACTION_SEND chooser), an image file as a stream, and tells the listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] platforms;
    private String text;
    private String subject;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        text = web.url;
        subject = web.title;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        text = video.url;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        text = music.url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        text = image.url;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(com.umeng.socialize.shareboard.c config) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (image != null && image.file != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.file));
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        try {
            activity.startActivity(Intent.createChooser(send, subject));
            if (listener != null) {
                listener.onResult(SHARE_MEDIA.MORE);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.MORE, e);
            }
        }
    }
}
