/*
 * Converts between eleven units through a shared intermediate value held in metreResult. convert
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
        double metreResult;
        // Example: 2 at index 1 gives 2 × 1000 = 2000, which reads back as 2000 at index 0 and 2
        // at index 1.
        switch (sourceUnitIndex) {
            case 0:
                metreResult = value;
                break;
            case 1:
                metreResult = value * Math.pow(1000, 1);
                break;
            case 2:
                metreResult = value * KGF_METRE_JOULE;
                break;
            case 3:
                metreResult = value * METRIC_HORSEPOWER_HOUR_JOULE;
                break;
            case 4:
                metreResult = value * HORSEPOWER_HOUR_JOULE;
                break;
            case 5:
                metreResult = KILOWATT_HOUR_JOULE * value;
                break;
            case 6:
                metreResult = KILOWATT_HOUR_JOULE * value;
                break;
            case 7:
                metreResult = value * CALORIE_JOULE;
                break;
            // Index 8 scales CALORIE_JOULE by 1000. convertOne divides by the same product, so 1
            // at index 8 becomes 4185.8518 in the intermediate and comes back as 1.
            case 8:
                metreResult = value * (Math.pow(1000, 1) * CALORIE_JOULE);
                break;
            case 9:
                metreResult = value * (BTU_JOULE);
                break;
            case 10:
                metreResult = value * FOOT_POUND_JOULE;
                break;
            // A source index beyond 10 gives an empty list and no rows.
            default:
                return results;
        }

        if (targetUnitIndex == 0) {
            int size = allUnits.size();
            for (int i = 0; i < size; i++) {
                ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, i, metreResult);
                results.add(result);
            }

        } else {
            ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, targetUnitIndex - 1, metreResult);
            results.add(result);
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> allUnits, int sourceUnitIndex, double value, int targetUnitIndex, double metreResult) {
        double finalValue = 0;
        switch (targetUnitIndex) {
            case 0:
                finalValue = metreResult;
                break;
            case 1:
                finalValue = metreResult / Math.pow(1000, 1);
                break;
            case 2:
                finalValue = metreResult / KGF_METRE_JOULE;
                break;
            case 3:
                finalValue = metreResult / METRIC_HORSEPOWER_HOUR_JOULE;
                break;
            case 4:
                finalValue = metreResult / HORSEPOWER_HOUR_JOULE;
                break;
            case 5:
                finalValue = metreResult / KILOWATT_HOUR_JOULE;
                break;
            case 6:
                finalValue = metreResult / KILOWATT_HOUR_JOULE;
                break;
            case 7:
                finalValue = metreResult / CALORIE_JOULE;
                break;
            case 8:
                finalValue = metreResult / (CALORIE_JOULE * Math.pow(1000, 1));
                break;
            case 9:
                finalValue = metreResult / BTU_JOULE;
                break;
            case 10:
                finalValue = metreResult / FOOT_POUND_JOULE;
                break;
        }
        String resultStr = formatNumber(finalValue);
        return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex));
    }
}
