/*
 * Converts an angle between seven units through degrees, in the order of R.array.ItemAngleUnit:
 * degree, minute, second, radian, gradian, mil (6000 per turn) and turn.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class AngleConverter extends UnitConverter {

    // 度 per unit
    private static final double[] DEGREES = {1, 1 / 60d, 1 / 3600d, 180 / Math.PI, 0.9, 0.06, 360};

    @Override
    List<ConversionResult> convert(List<String> units, int fromIndex, int toIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        if (fromIndex < 0 || fromIndex >= DEGREES.length) {
            return results;
        }
        double degrees = value * DEGREES[fromIndex];
        if (toIndex == 0) {
            for (int i = 0; i < units.size(); i++) {
                results.add(convertOne(units, fromIndex, value, i, degrees));
            }
        } else {
            results.add(convertOne(units, fromIndex, value, toIndex - 1, degrees));
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> units, int fromIndex, double value, int toIndex, double degrees) {
        double result = degrees / DEGREES[toIndex];
        return new ConversionResult(value, units.get(fromIndex), result, formatNumber(result), units.get(toIndex));
    }
}
