/*
 * Stand-in for the social-share SDK's web page (the share service can't be had here): holds its
 * link, title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the description. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Sets the thumbnail. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
