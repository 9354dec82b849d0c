/*
 * Stand-in for the social-share SDK's web page (the share service can't be had here): holds its
 * link, title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class q {

    public final String url;
    public String title;
    public String description;
    public n thumb;

    public q(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the thumbnail. */
    public void a(n thumb) {
        this.thumb = thumb;
    }
}
