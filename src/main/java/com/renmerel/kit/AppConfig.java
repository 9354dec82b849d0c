/*
 * Build-time constants for this app: a release build with debug mode off, plus package name,
 * version name, channel and minimum SDK level.
 */
package com.renmerel.kit;

/**
 * build配置类
 */
public final class AppConfig {

    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.renmerel.kit";
    public static final String VERSION_NAME = "1.9.0";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "All";
    public static final int MIN_SDK = 18;
}
