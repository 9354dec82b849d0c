/*
 * Stand-in for the social-share SDK's settings (the share service can't be had here): the debug
 * switch is kept.
 */
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
