/*
 * Helpers for an accessibility service. They find nodes in a window's node tree by view id, by
 * text or by child class name. They act on nodes by clicking or scrolling the nearest capable
 * ancestor, and they fire the global Home, Recents and Back actions. Lookups that can match
 * several nodes return the first match or null, so callers only need a null check.
 */
package com.renmerel.kit.library.util;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public final class AccessibilityUtils
{
    /**
     * Below API 18 view-id lookup is unavailable, and this returns null without querying;
     * otherwise it returns the first result of findByViewId, or null when none match.
     */
    public static AccessibilityNodeInfo findFirstByViewId(AccessibilityNodeInfo parent, String viewId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            List<AccessibilityNodeInfo> infos = findByViewId(parent, viewId);
            if (null != infos && !infos.isEmpty()) {
                return infos.get(0);
            }
        }
        return null;
    }

    /**
     * Calls an API 18 method directly, so callers must check the version first, as
     * findFirstByViewId does; the framework expects viewId in the fully qualified
     * "package:id/name" form.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static List<AccessibilityNodeInfo> findByViewId(AccessibilityNodeInfo parent, String viewId) {
        return parent.findAccessibilityNodeInfosByViewId(viewId);
    }

    public static AccessibilityNodeInfo findFirstByText(AccessibilityNodeInfo parent, String text) {
        List<AccessibilityNodeInfo> infos = findByText(parent, text);
        if (null != infos && !infos.isEmpty()) {
            return infos.get(0);
        }
        return null;
    }

    public static List<AccessibilityNodeInfo> findByText(AccessibilityNodeInfo parent, String text) {
        return parent.findAccessibilityNodeInfosByText(text);
    }

    /**
     * Tries each text in order and returns the first hit, so earlier texts take priority; no texts
     * or no matches give null.
     */
    public static AccessibilityNodeInfo findFirstByAnyText(AccessibilityNodeInfo parent, String... texts) {
        AccessibilityNodeInfo info;
        for (String text : texts) {
            info = findFirstByText(parent, text);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /**
     * Checks only direct children, not deeper descendants, and compares class names exactly; an
     * empty className returns null without looking.
     */
    public static AccessibilityNodeInfo findChildByClassName(AccessibilityNodeInfo parent, String className) {
        if (!TextUtils.isEmpty(className)) {
            int childCount = parent.getChildCount();
            AccessibilityNodeInfo child;
            for (int i = 0; i < childCount; ++i) {
                child = parent.getChild(i);
                if (child != null && TextUtils.equals(className, child.getClassName())) {
                    return child;
                }
            }
        }
        return null;
    }

    public static void pressHome(AccessibilityService service) {
        if (null != service) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        }
    }

    public static void pressRecents(AccessibilityService service) {
        if (null != service) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        }
    }

    public static void pressBack(AccessibilityService service) {
        if (null != service) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        }
    }

    /**
     * Climbs from the node through its parents until one is clickable and clicks only that one; if
     * no ancestor is clickable, nothing happens.
     */
    public static void clickNode(AccessibilityNodeInfo node) {
        if (null != node) {
            if (node.isClickable()) {
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else {
                clickNode(node.getParent());
            }
        }
    }

    /**
     * Scrolls the nearest scrollable node among the node and its ancestors once, then stops;
     * scrollBackward below mirrors this in the other direction.
     */
    public static void scrollForward(AccessibilityNodeInfo node) {
        while (null != node) {
            if (node.isScrollable()) {
                node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                break;
            }
            node = node.getParent();
        }
    }

    public static void scrollBackward(AccessibilityNodeInfo node) {
        while (null != node) {
            if (node.isScrollable()) {
                node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                break;
            }
            node = node.getParent();
        }
    }

}
