/*
 * Plain holder for one API row's shown texts and optional page URL.
 */
package com.renmerel.kit.accessibility.api.model;

/**
 * API Model: Name/Level/Version
 *
 */
public class ApiItem {

    public String title;
    public String level;
    public String version;
    public String versionCode;
    public String data;
    public String url;

}
