/*
 * Converts a density value between six units through one intermediate value, gramPerCm3Result. The
 * source index scales the input down by powers of 1000 into that value, and convertOne scales it
 * back up for each target. Target index 0 yields one row per unit; any other target index is
 * shifted down by one to skip the leading "all" entry.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class DensityConverter extends UnitConverter {
    @Override
    List<ConversionResult> convert(List<String> allUnits, int sourceUnitIndex, int targetUnitIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        double gramPerCm3Result;
        // Index 3 is the intermediate unit itself. Example: 2 at index 0 gives 2 / 1000 = 0.002,
        // and converting to index 2 gives 0.002 × 1000³ = 2,000,000.
        switch (sourceUnitIndex) {
            case 0:
                gramPerCm3Result = value / Math.pow(1000, 1);
                break;
            case 1:
                gramPerCm3Result = value / Math.pow(1000, 2);
                break;
            case 2:
                gramPerCm3Result = value / Math.pow(1000, 3);
                break;
            case 3:
                gramPerCm3Result = value;
                break;
            case 4:
                gramPerCm3Result = value / Math.pow(1000, 1);
                break;
            case 5:
                gramPerCm3Result = value / Math.pow(1000, 2);
                break;
            // A source index outside 0–5 returns an empty list, so the screen shows no rows.
            default:
                return results;
        }

        if (targetUnitIndex == 0) {
            int size = allUnits.size();
            for (int i = 0; i < size; i++) {
                ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, i, gramPerCm3Result);
                results.add(result);
            }

        } else {
            // Subtracting one maps the target spinner position, which starts with the "all" entry,
            // onto the index in allUnits.
            ConversionResult result = convertOne(allUnits, sourceUnitIndex, value, targetUnitIndex - 1, gramPerCm3Result);
            results.add(result);
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> allUnits, int sourceUnitIndex, double value, int targetUnitIndex, double gramPerCm3Result) {
        double finalValue = 0;
        switch (targetUnitIndex) {
            case 0:
                finalValue = gramPerCm3Result * Math.pow(1000, 1);
                break;
            case 1:
                finalValue = gramPerCm3Result * Math.pow(1000, 2);
                break;
            case 2:
                finalValue = gramPerCm3Result * Math.pow(1000, 3);
                break;
            case 3:
                finalValue = gramPerCm3Result;
                break;
            case 4:
                finalValue = gramPerCm3Result * Math.pow(1000, 1);
                break;
            case 5:
                finalValue = gramPerCm3Result * Math.pow(1000, 2);
                break;
        }
        String resultStr = formatNumber(finalValue);
        return new ConversionResult(value, allUnits.get(sourceUnitIndex), finalValue, resultStr, allUnits.get(targetUnitIndex));
    }

}
