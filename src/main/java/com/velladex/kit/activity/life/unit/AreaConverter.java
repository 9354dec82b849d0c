/*
 * Converts an area between fourteen units through square metres: 0–6 metric, 7–8 Chinese (顷, 亩)
 * and 9–13 imperial, in the order of R.array.ItemAreaUnit. Each row carries the label of its band.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class AreaConverter extends UnitConverter {

    // 平方米 per unit: km², ha, a, m², dm², cm², mm²; 顷 (100 亩), 亩 (10000/15 m²); mi², acre, yd², ft², in²
    private static final double[] SQUARE_METRES = {1e6, 1e4, 1e2, 1, 1e-2, 1e-4, 1e-6,
            1e6 / 15, 1e4 / 15,
            2589988.110336, 4046.8564224, 0.83612736, 0.09290304, 0.00064516};

    @Override
    List<ConversionResult> convert(List<String> units, int fromIndex, int toIndex, double value) {
        List<ConversionResult> results = new ArrayList<>();
        if (fromIndex < 0 || fromIndex >= SQUARE_METRES.length) {
            return results;
        }
        double squareMetres = value * SQUARE_METRES[fromIndex];
        if (toIndex == 0) {
            for (int i = 0; i < units.size(); i++) {
                results.add(convertOne(units, fromIndex, value, i, squareMetres));
            }
        } else {
            results.add(convertOne(units, fromIndex, value, toIndex - 1, squareMetres));
        }
        return results;
    }

    @Override
    ConversionResult convertOne(List<String> units, int fromIndex, double value, int toIndex, double squareMetres) {
        double result = squareMetres / SQUARE_METRES[toIndex];
        String label = toIndex <= 6 ? METRIC_LABEL : toIndex <= 8 ? CHINESE_LABEL : IMPERIAL_LABEL;
        return new ConversionResult(value, units.get(fromIndex), result, formatNumber(result), units.get(toIndex), label);
    }
}
