/*
 * Stand-in for a dialog library that no registry serves (own code): the click listener of one
 * button of the c_2 dialog.
 */
package com.flyco.dialog.b;

public interface a_2 {

    /** The button was clicked. */
    void a();
}
