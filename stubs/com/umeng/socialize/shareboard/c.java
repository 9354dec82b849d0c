/*
 * Stand-in for the social-share SDK's share-board settings (the share service can't be had here):
 * the one board setting the code makes is kept; the system share sheet has its own look.
 */
package com.umeng.socialize.shareboard;

public class c {

    /** The board setting the code asks for. */
    public static final int d = 1;

    private int setting;

    public void f(int setting) {
        this.setting = setting;
    }
}
