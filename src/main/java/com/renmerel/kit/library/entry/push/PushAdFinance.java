/*
 * Carries a show flag and a URL for the ad part of a push message.
 */
package com.renmerel.kit.library.entry.push;

import com.renmerel.kit.library.contract.ModelMarker;

public class PushAdFinance implements ModelMarker {

    public boolean show;
    public String url;
}
