/*
 * Converts speeds among seven units through metres per second, the identity case at index 0.
 * convert scales the source value to m/s and passes it to convertOne, once for a chosen target or
 * once for each entry of units when toUnit is 0. convertOne divides by the factor for that index
 * and returns a ConversionResult holding the formatted value and both labels read from units.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class SpeedUnits extends UnitConverter {
   /**
    * Example: 72 at index 2 gives 72 × 0.2777… = 20 m/s; toUnit 5 selects index 4, so 20 / 340.3 ≈
    * 0.0588. An unknown fromUnit returns an empty list.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // m/s
      double convertValue;
      // from
      //
      // 0 米/秒
      // 1 千米/秒
      // 2 千米/时
      // 3 光速
      // 4 马赫
      // 5 英里/时
      // 6 英寸/秒
      switch (fromUnit) {
         case 0:
            convertValue = value;
            break;
         case 1:
            convertValue = value * 1000d;
            break;
         case 2:
            convertValue = value * 0.2777777777777778;
            break;
         case 3:
            convertValue = value * 299792458d;
            break;
         case 4:
            convertValue = value * 340.3d;
            break;
         case 5:
            convertValue = value * (0.44704);
            break;
         case 6:
            convertValue = value * (0.0254);
            break;

         default:
            return result;
      }

      if (toUnit == 0) {
         int size = units.size();
         for (int i = 0; i < size; i++) {
            ConversionResult conversionResult = convertOne(units, fromUnit, value, i, convertValue);
            result.add(conversionResult);
         }
      } else {
         ConversionResult conversionResult = convertOne(units, fromUnit, value, toUnit - 1, convertValue);
         result.add(conversionResult);
      }

      return result;
   }

   /**
    * Each divisor must equal the multiplier at the same index in convert, or a value converted
    * there and back would drift. An index with no case leaves 0.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue;
            break;
         case 1:
            valueInTarget = convertValue / 1000d;
            break;
         case 2:
            valueInTarget = convertValue / 0.2777777777777778;
            break;
         case 3:
            valueInTarget = convertValue / 299792458d;
            break;
         case 4:
            valueInTarget = convertValue / 340.3d;
            break;
         case 5:
            valueInTarget = convertValue / (0.44704);
            break;
         case 6:
            valueInTarget = convertValue / (0.0254);
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit));
   }
}
