/*
 * The developer-options toggles of the debug tab and the one the user picked last. The menu sets
 * the current tag before opening developer options; KitAbService clicks that row there and clears
 * the tag, and the home screen clears it when it comes back.
 */
package com.renmerel.kit.accessibility.devtask;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.util.SingletonRegistry;

public class DevTagProvider extends SingletonRegistry {

    private volatile TagInfo currentTag;

    public TagInfo getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(TagInfo tag) {
        currentTag = tag;
    }

    public void clearCurrentTag() {
        currentTag = null;
    }

    public TagInfo getLayoutBoundsTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_layout_bounds);
    }

    public TagInfo getOverdrawTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_overdraw);
    }

    public TagInfo getEraseActivityTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_erase_activity);
    }

    public TagInfo getAlwaysBrightTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_always_bright);
    }

    public TagInfo getLayoutUpdateTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_layout_update);
    }

    public TagInfo getPointerLocationTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_pointer_location);
    }

    public TagInfo getStrictModeTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_strict_mode);
    }

    public TagInfo getGpuDrawTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_gpu_draw);
    }

    public TagInfo getGpuUpdateTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_gpu_update);
    }

    public TagInfo getGpuModeTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_gpu_mode);
    }

    public TagInfo getRightToLeftTag() {
        return new TagInfo(AppResources.Strings.ab_dev_option_right_to_left);
    }
}
