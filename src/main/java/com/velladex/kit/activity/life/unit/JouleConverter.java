/*
 * Converts between eleven units through a shared intermediate value held in jouleResult. convert
 * multiplies the input by the source unit's factor, and convertOne divides by the target unit's
 * factor. A target index of 0 produces one row per entry of allUnits; otherwise the index is
 * reduced by one to skip the "all" entry. Indices 5 and 6 both use KILOWATT_HOUR_JOULE, so those two
 * units always show the same number.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class JouleConverter extends UnitConverter {

    /**
     * Each factor below is used both as a multiplier in convert and as a divisor in convertOne, so
     * a unit converted to itself returns its input.
     */
    private static final double METRIC_HORSEPOWER_HOUR_JOULE = 2.6477955e6;

    // 卡路里焦耳的转换系数
    private static final double CALORIE_JOULE = 4.1858518;

    private static final double KILOWATT_HOUR_JOULE = 3.6e6;

    // BTU焦耳的转换系数
    private static final double BTU_JOULE = 1055.0558526;

    // 千克力米焦耳的转换系数
    private static final double KGF_METRE_JOULE = 9.8039216;

    // 英尺力焦耳的转换系数
    private static final double FOOT_POUND_JOULE = 1.3557484;

    private static final double HORSEPOWER_HOUR_JOULE = 2.6845195392e6;

    @Override
    List<ConversionResult> convert(List<String> allUnits, int sourceUnitIndex, int targetUnitIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        double jouleResult;
        // Example: 2 at index 1 gives 2 × 1000 = 2000, which reads back as 2000 at index 0 and 2
        // at index 1.
        switch (sourceUnitIndex) {
            case 0:
                jouleResult = value;
                break;
            case 1:
                jouleResult = value * Math.pow(1000, 1);
                break;
            case 2:
                jouleResult = value * KGF_METRE_JOULE;
                break;
            case 3:
                jouleResult = value * METRIC_HORSEPOWER_HOUR_JOULE;
                break;
            case 4:
                jouleResult = value * HORSEPOWER_HOUR_JOULE;
                break;
            case 5:
                jouleResult = KILOWATT_HOUR_JOULE * value;
                break;
            case 6:
                jouleResult = KILOWATT_HOUR_JOULE * value;
                break;
            case 7:
                jouleResult = value * CALORIE_JOULE;
                break;
            // Index 8 scales CALORIE_JOULE by 1000. convertOne divides by the same product, so 1
            // at index 8 becomes 4185.8518 in the intermediate and comes back as 1.
            case 8:
                jouleResult = value * (Math.pow(1000, 1) * CALORIE_JOULE);
                break;
            case 9:
                jouleResult = value * (BTU_JOULE);
                break;
            case 10:
                jouleResult = value * FOOT_POUND_JOULE;
                break;
            // A source index beyond 10 gives an empty list and no rows.
            default:
                return results;
        }

        if (targetUnitIndex == 0) {
            int size = allUnits.size();
            for (int i = 0; i < size; i++) {
                ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, i, jouleResult);
                results.add(result);
            }

        } else {
            ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, targetUnitIndex - 1, jouleResult);
            results.add(result);
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> allUnits, int sourceUnitIndex, double value, int targetUnitIndex, double jouleResult) {
        double finalValue = 0;
        switch (targetUnitIndex) {
            case 0:
                finalValue = jouleResult;
                break;
            case 1:
                finalValue = jouleResult / Math.pow(1000, 1);
                break;
            case 2:
                finalValue = jouleResult / KGF_METRE_JOULE;
                break;
            case 3:
                finalValue = jouleResult / METRIC_HORSEPOWER_HOUR_JOULE;
                break;
            case 4:
                finalValue = jouleResult / HORSEPOWER_HOUR_JOULE;
                break;
            case 5:
                finalValue = jouleResult / KILOWATT_HOUR_JOULE;
                break;
            case 6:
                finalValue = jouleResult / KILOWATT_HOUR_JOULE;
                break;
            case 7:
                finalValue = jouleResult / CALORIE_JOULE;
                break;
            case 8:
                finalValue = jouleResult / (CALORIE_JOULE * Math.pow(1000, 1));
                break;
            case 9:
                finalValue = jouleResult / BTU_JOULE;
                break;
            case 10:
                finalValue = jouleResult / FOOT_POUND_JOULE;
                break;
        }
        String resultStr = formatNumber(finalValue);
        return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex));
    }
}
