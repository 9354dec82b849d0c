/*
 * Stand-in for the social-share SDK's video (the share service can't be had here): holds its link.
 */
package com.umeng.socialize.media;

public class r {

    public final String url;

    public r(String url) {
        this.url = url;
    }
}
