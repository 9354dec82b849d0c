/*
 * Extends the title bar setters with page hooks for being shown, being hidden and being refreshed.
 */
package com.renmerel.kit.library.ui.titlebar;

public interface TitleBarController extends TitleBar {

    /**
     * The page is displayed
     */
    void onShow();

    /**
     * The page is invisible
     */
    void onHide();

    /**
     * refresh
     */
    void refresh();

}
