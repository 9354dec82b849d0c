/*
 * One row of the conversion list: the input value and unit, the result as a number and as shown
 * text, the target unit, and the group label (公制/市制/英制) shown above it, or null for none.
 */
package com.velladex.kit.activity.life.unit;

class ConversionResult {
    double sourceValue;
    String sourceUnit;
    double resultValue;
    String resultText;
    String targetUnit;
    String systemLabel;

    ConversionResult(double sourceValue, String sourceUnit, double resultValue, String resultText, String targetUnit) {
        this(sourceValue, sourceUnit, resultValue, resultText, targetUnit, null);
    }

    ConversionResult(double sourceValue, String sourceUnit, double resultValue, String resultText, String targetUnit,
                     String systemLabel) {
        this.sourceValue = sourceValue;
        this.sourceUnit = sourceUnit;
        this.resultValue = resultValue;
        this.resultText = resultText;
        this.targetUnit = targetUnit;
        this.systemLabel = systemLabel;
    }
}
