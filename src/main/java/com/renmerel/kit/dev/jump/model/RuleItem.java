/*
 * Plain data holder for one scan-jump rule: its name, target package, scan Activity and regexes.
 * getRegexText joins the regexes into one text for display.
 */
package com.renmerel.kit.dev.jump.model;

import java.util.List;

/**
 * 扫码跳转规则
 */
public class RuleItem {

    /**
     * 规则名称，推荐填跳转到的app名
     */
    private String title;

    /**
     * 跳转到的app包名
     */
    private String packageName;

    /**
     * 应用"扫一扫"界面的activity，手机Root时会用到
     */
    private String activity;

    /**
     * 正则表达式
     */
    private List<String> regexes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public List<String> getRegexes() {
        return regexes;
    }

    public void setRegexes(List<String> regexes) {
        this.regexes = regexes;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it joins the regexes with
     * newlines and adds none at the end, so ["a","b"] gives "a\nb".
     */
    public String getRegexText() {
        if (null == regexes || 0 == regexes.size()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < regexes.size(); ++i) {
            // Every element except the last gets a newline after it. A one-element list is
            // returned unchanged.
            if (i != regexes.size() - 1) {
                builder.append(regexes.get(i) + "\n");
            } else {
                builder.append(regexes.get(i));
            }
        }

        return builder.toString();
    }
}
