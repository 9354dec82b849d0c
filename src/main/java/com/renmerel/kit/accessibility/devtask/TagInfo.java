/*
 * One developer-options toggle the user picked on the debug tab: the text of its row in the
 * system's developer options, by which KitAbService finds and clicks it.
 */
package com.renmerel.kit.accessibility.devtask;

public class TagInfo {

    private final int optionTextRes;

    public TagInfo(int optionTextRes) {
        this.optionTextRes = optionTextRes;
    }

    public int getOptionTextRes() {
        return optionTextRes;
    }
}
