/*
 * Adds to the title bar setters a step that builds its child views.
 */
package com.renmerel.kit.library.ui.titlebar;

interface TitleBarView extends TitleBar {

    /**
     * inflate the layout and bind the child views
     */
    void initView();

}
