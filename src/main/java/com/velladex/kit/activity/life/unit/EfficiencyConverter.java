/*
 * Converts between ten units through a single wattResult. convert multiplies the input by the
 * source unit's factor, and convertOne divides that intermediate by each target unit's factor, so
 * every pair uses the same two factors. A target index of 0 returns a row for every unit;
 * otherwise one row is built for targetUnitIndex - 1.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class EfficiencyConverter extends UnitConverter {

    /**
     * Each constant is used as a multiplier on the way into wattResult and as a divisor on the way
     * out, so changing one changes both directions.
     */
    private static final double HORSEPOWER_WATT = 745.699872;
    private static final double METRIC_HORSEPOWER_WATT = 735.4987500;

    // Calories
    private static final double KCAL_JOULE = 4184.1004;

    /**
     * BTU per second to watt
     */
    private static final double BTU_JOULE = 1055.05585;

    @Override
    List<ConversionResult> convert(List<String> allUnits, int sourceUnitIndex, int targetUnitIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        double wattResult;
        // Example: 1 at index 2 gives 745.699872; converting that to index 1 divides by 1000,
        // giving 0.745699872.
        switch (sourceUnitIndex) {
            case 0:
                wattResult = value;
                break;
            case 1:
                wattResult = value * Math.pow(1000, 1);
                break;
            case 2:
                wattResult = value * HORSEPOWER_WATT;
                break;
            case 3:
                wattResult = value * METRIC_HORSEPOWER_WATT;
                break;
            case 4:
                wattResult = value * 9.80665;
                break;
            case 5:
                wattResult = value * KCAL_JOULE;
                break;
            case 6:
                wattResult = value * BTU_JOULE;
                break;
            case 7:
                wattResult = value * 1.3558179490909092;
                break;
            case 8:
                wattResult = value * 1;
                break;
            case 9:
                wattResult = value * 1;
                break;
            // A source index past 9 returns an empty list rather than throwing.
            default:
                return results;
        }
        if (targetUnitIndex == 0) {
            int size = allUnits.size();
            for (int i = 0; i < size; i++) {
                ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, i, wattResult);
                results.add(result);
            }
        } else {
            // The minus one skips the "all" entry that leads the target spinner list.
            ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, targetUnitIndex - 1, wattResult);
            results.add(result);
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> allUnits, int sourceUnitIndex, double value, int targetUnitIndex, double wattResult) {
        double finalValue = 0;
        switch (targetUnitIndex) {
            case 0:
                finalValue = wattResult;
                break;
            case 1:
                finalValue = wattResult / Math.pow(1000, 1);
                break;
            case 2:
                finalValue = wattResult / HORSEPOWER_WATT;
                break;
            case 3:
                finalValue = wattResult / METRIC_HORSEPOWER_WATT;
                break;
            case 4:
                finalValue = wattResult / 9.80665;
                break;
            case 5:
                finalValue = wattResult / KCAL_JOULE;
                break;
            case 6:
                finalValue = wattResult / BTU_JOULE;
                break;
            case 7:
                finalValue = wattResult / 1.3558179490909092;
                break;
            case 8:
                finalValue = wattResult / 1;
                break;
            case 9:
                finalValue = wattResult / 1;
                break;
        }
        // resultStr is the inherited formatting of finalValue; both the raw value and the
        // formatted text go into the result.
        String resultStr = formatNumber(finalValue);
        return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex));
    }

}
