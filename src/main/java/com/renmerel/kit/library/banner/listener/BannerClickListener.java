/*
 * Told the position of the banner page that was tapped.
 */
package com.renmerel.kit.library.banner.listener;

public interface BannerClickListener {

    void onBannerClick(int position);
}
