/*
 * Base of the unit converters. convert turns a value in the source unit into one row per target
 * unit (target index 0 = every unit, else the unit at index - 1) through a root unit; convertOne
 * builds one row from the root value. formatNumber gives the number as the list shows it.
 */
package com.velladex.kit.activity.life.unit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

abstract class UnitConverter {

    static final String METRIC_LABEL = "公制";
    static final String CHINESE_LABEL = "市制";
    static final String IMPERIAL_LABEL = "英制";

    abstract List<ConversionResult> convert(List<String> units, int fromIndex, int toIndex, double value);

    abstract ConversionResult convertOne(List<String> units, int fromIndex, double value, int toIndex, double rootValue);

    /**
     * Plain decimal text with twelve significant digits and no trailing zeros, never in E-notation:
     * 0.30479999999999996 shows as 0.3048, 1e-13 as 0.0000000000001.
     */
    String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
    }
}
