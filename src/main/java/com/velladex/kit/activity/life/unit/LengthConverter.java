/*
 * Converts a length between 24 units through an intermediate value in metres. The units fall into
 * three bands: 0–9 metric, 10–16 Chinese and 17–23 imperial. convert turns the input into metres
 * from the source index. convertOne turns metres into each target and tags every result with the
 * label of its band. Target index 0 lists every unit; any other target index is shifted down by
 * one past the "all" entry.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class LengthConverter extends UnitConverter {

    /**
     * Both constants are long. Multiplying them by the double value promotes the product to
     * double, so it cannot overflow as a long.
     */
    private static final long ASTRONOMICAL_UNIT_METRE = 149597870700L;

    private static final long LIGHT_YEAR_METRE = 9460730472580800L;

    @Override
    List<ConversionResult> convert(List<String> allUnits, int sourceUnitIndex, int targetUnitIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        double metreResult;
        // Index 1 is the metre itself. Indices 2–7 divide by rising powers of ten, and index 0
        // multiplies by 1000.
        switch (sourceUnitIndex) {
            //公制
            case 0:
                metreResult = value * Math.pow(10, 3);
                break;
            case 1:
                metreResult = value;
                break;
            case 2:
                metreResult = value / Math.pow(10, 1);
                break;
            case 3:
                metreResult = value / Math.pow(10, 2);
                break;
            case 4:
                metreResult = value / Math.pow(10, 3);
                break;
            case 5:
                metreResult = value / Math.pow(10, 6);
                break;
            case 6:
                metreResult = value / Math.pow(10, 9);
                break;
            case 7:
                metreResult = value / Math.pow(10, 12);
                break;
            case 8:
                metreResult = value * LIGHT_YEAR_METRE;
                break;
            case 9:
                metreResult = value * ASTRONOMICAL_UNIT_METRE;
                break;
            //中文
            case 10:
                // Indices 12–16 start from value / 3 and divide by a further 10 for each step. For
                // example, 30 at index 13 gives 30 / 3 / 10 = 1 metre.
                metreResult = value * 500;
                break;
            case 11:
                metreResult = value * (1 / 0.3);
                break;
            case 12:
                metreResult = value / Math.pow(3, 1);
                break;
            case 13:
                metreResult = value / Math.pow(3, 1) / Math.pow(10, 1);
                break;
            case 14:
                metreResult = value / Math.pow(3, 1) / Math.pow(10, 2);
                break;
            case 15:
                metreResult = value / Math.pow(3, 1) / Math.pow(10, 3);
                break;
            case 16:
                metreResult = value / Math.pow(3, 1) / Math.pow(10, 4);
                break;
            //英制
            case 17:
                metreResult = value * 0.0254;
                break;
            case 18:
                metreResult = value * 0.0254 * 12;
                break;
            case 19:
                metreResult = value * 0.0254 * 12 * 3;
                break;
            case 20:
                metreResult = value * 1760 * 0.0254 * 12 * 3;
                break;
            case 21:
                metreResult = value * 1852;
                break;
            case 22:
                metreResult = value * 0.0254 * 72;
                break;
            case 23:
                metreResult = value * 7920 * 0.0254;
                break;
            // A source index beyond 23 returns an empty list, so no rows appear.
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
            // The minus one maps the target spinner position past its leading "all" entry to the
            // matching index in allUnits.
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
                finalValue = metreResult / Math.pow(10, 3);
                break;
            case 1:
                finalValue = metreResult;
                break;
            case 2:
                finalValue = metreResult * Math.pow(10, 1);
                break;
            case 3:
                finalValue = metreResult * Math.pow(10, 2);
                break;
            case 4:
                finalValue = metreResult * Math.pow(10, 3);
                break;
            case 5:
                finalValue = metreResult * Math.pow(10, 6);
                break;
            case 6:
                finalValue = metreResult * Math.pow(10, 9);
                break;
            case 7:
                finalValue = metreResult * Math.pow(10, 12);
                break;
            case 8:
                finalValue = metreResult / LIGHT_YEAR_METRE;
                break;
            case 9:
                finalValue = metreResult / ASTRONOMICAL_UNIT_METRE;
                break;
            //中文
            case 10:
                finalValue = metreResult / 500;
                break;
            case 11:
                // Dividing by (1 / 0.3) is the same as multiplying by 0.3, the inverse of index 11
                // in convert.
                finalValue = metreResult / (1 / 0.3);
                break;
            case 12:
                finalValue = metreResult * (Math.pow(3, 1));
                break;
            case 13:
                finalValue = metreResult * (Math.pow(3, 1)) * Math.pow(10, 1);
                break;
            case 14:
                finalValue = metreResult * (Math.pow(3, 1)) * Math.pow(10, 2);
                break;
            case 15:
                finalValue = metreResult * (Math.pow(3, 1)) * Math.pow(10, 3);
                break;
            case 16:
                finalValue = metreResult * (Math.pow(3, 1)) * Math.pow(10, 4);
                break;
            //英制
            case 17:
                finalValue = metreResult / 0.0254;
                break;
            case 18:
                finalValue = metreResult / 0.0254 / 12;
                break;
            case 19:
                finalValue = metreResult / 0.0254 / 12 / 3;
                break;
            case 20:
                finalValue = metreResult / 1760 / 0.0254 / 12 / 3;
                break;
            case 21:
                finalValue = metreResult / 1852;
                break;
            case 22:
                finalValue = metreResult / 0.0254 / 72;
                break;
            case 23:
                finalValue = metreResult / 7920 / 0.0254;
                break;
        }
        String resultStr = formatNumber(finalValue);
        // The band of the target index picks the label that ResultAdapter shows above the row. A
        // negative index, or one above 23, returns null instead of a result.
        if (targetUnitIndex < 0) {
            return null;
        } else if (targetUnitIndex <= 9) {
            return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex), METRIC_LABEL);
        } else if (targetUnitIndex <= 16) {
            return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex), CHINESE_LABEL);
        } else if (targetUnitIndex <= 23) {
            return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex), IMPERIAL_LABEL);
        } else {
            return null;
        }
    }
}
