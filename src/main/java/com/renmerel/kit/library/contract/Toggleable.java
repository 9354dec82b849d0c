/*
 * Declares an on/off toggled state that implementors can set and read back.
 */
package com.renmerel.kit.library.contract;

public interface Toggleable {

    void setToggled(boolean toggled);

    boolean isToggled();
}
