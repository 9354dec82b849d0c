/*
 * Stand-in for a dialog library that no registry serves (own code): the click listener of one
 * button of NormalDialog.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {

    /** The button was clicked. */
    void onBtnClick();
}
