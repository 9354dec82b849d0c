/*
 * Declares an activity that adds nothing and takes all behaviour from h.
 */
package com.renmerel.kit.apshare;

import com.umeng.socialize.media.h;

public class ShareEntryActivity extends h
{
}
