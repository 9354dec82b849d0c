/*
 * Plain data for one list row: a type, a subtitle and three content lines.
 */
package com.renmerel.kit.accessibility.standard.model;

public class StandardItem {
    public String type;
    public String subTitle;
    public String line1;
    public String line2;
    public String line3;
}
