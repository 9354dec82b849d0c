/*
 * Stand-in for the social-share SDK's music (the share service can't be had here): holds its link.
 */
package com.umeng.socialize.media;

public class UMusic {

    public final String url;

    public UMusic(String url) {
        this.url = url;
    }
}
