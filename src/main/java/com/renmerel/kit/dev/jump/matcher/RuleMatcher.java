/*
 * Finds the first scan-jump rule that has a regex matching the given text in full. The rules are
 * reloaded from AppUtils on every call.
 */
package com.renmerel.kit.dev.jump.matcher;

import com.renmerel.kit.dev.jump.model.RuleItem;
import com.renmerel.kit.home2.AppUtils;

import java.util.List;
import java.util.regex.Pattern;

public class RuleMatcher {

    /**
     * 返回第一条有正则匹配内容的规则，无匹配时返回null
     */
    public static RuleItem findMatchingRule(CharSequence characterSequence) {
        // Any CharSequence, styled or buffered text too, is read as its plain text.
        String msg = characterSequence.toString();
        List<RuleItem> ruleItems = AppUtils.loadScanJumpRules();
        for (RuleItem ruleItem : ruleItems) {
            for (String regex : ruleItem.getRegexes()) {
                // Pattern.matches needs the whole text to match. The regex "abc" matches "abc" but
                // not "xabc". Rules are tried in list order, and the first rule with any matching
                // regex wins.
                if (Pattern.matches(regex, msg)) {
                    return ruleItem;
                }
            }
        }

        return null;
    }
}
