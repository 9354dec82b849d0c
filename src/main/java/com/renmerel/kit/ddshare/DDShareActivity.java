/*
 * Declares an activity type that adds no members to its base class.
 */
package com.renmerel.kit.ddshare;

import com.umeng.socialize.media.f;

public class DDShareActivity extends f {
}
