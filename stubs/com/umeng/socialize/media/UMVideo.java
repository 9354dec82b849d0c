/*
 * Stand-in for the social-share SDK's video (the share service can't be had here): holds its link.
 */
package com.umeng.socialize.media;

public class UMVideo {

    public final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
