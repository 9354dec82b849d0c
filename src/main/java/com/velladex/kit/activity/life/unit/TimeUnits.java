/*
 * Converts durations among nine units through hours, the identity case at index 3. convert scales
 * the source value to hours, and convertOne scales hours to one target or, when toUnit is 0, to
 * each entry of units. Each result carries the input value, the converted and formatted value, and
 * both unit labels read from units by index.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class TimeUnits extends UnitConverter {
   /**
    * Example: 90 at index 4 gives 90 / 60 = 1.5 h; toUnit 6 selects index 5, giving 1.5 × 3600 =
    * 5400. An index outside 0..8 returns an empty list.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 时
      double convertValue;
      // from
      //
      // 0 年
      // 1 周
      // 2 天
      // 3 时
      //
      // 4 分
      // 5 秒
      // 6 毫秒
      // 7 微秒
      // 8 纳秒
      switch (fromUnit) {
         case 0:
            // A year is fixed at 365 × 24 = 8760 hours and convertOne divides by the same, so leap
            // days never enter.
            convertValue = value * 365 * 24;
            break;
         case 1:
            convertValue = value * 7 * 24;
            break;
         case 2:
            convertValue = value * 24;
            break;
         case 3:
            convertValue = value;
            break;

         case 4:
            convertValue = value / Math.pow(60, 1);
            break;
         case 5:
            convertValue = value / Math.pow(60, 2);
            break;
         case 6:
            // Beyond 3600 per hour, each step from index 5 to index 8 adds a further factor of
            // 1000.
            convertValue = value / Math.pow(60, 2) / Math.pow(1000, 1);
            break;
         case 7:
            convertValue = value / Math.pow(60, 2) / Math.pow(1000, 2);
            break;
         case 8:
            convertValue = value / Math.pow(60, 2) / Math.pow(1000, 3);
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
    * Each case inverts convert's factor at the same index, and an index with no case yields 0. The
    * 3600 factor is applied before the power of 1000 for indices 6 to 8.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue / 365 / 24;
            break;
         case 1:
            valueInTarget = convertValue / 7 / 24;
            break;
         case 2:
            valueInTarget = convertValue / 24;
            break;
         case 3:
            valueInTarget = convertValue;
            break;

         case 4:
            valueInTarget = convertValue * Math.pow(60, 1);
            break;
         case 5:
            valueInTarget = convertValue * Math.pow(60, 2);
            break;
         case 6:
            valueInTarget = (Math.pow(60, 2) * convertValue) * (Math.pow(1000, 1));
            break;
         case 7:
            valueInTarget = (Math.pow(60, 2) * convertValue) * (Math.pow(1000, 2));
            break;
         case 8:
            valueInTarget = (Math.pow(60, 2) * convertValue) * (Math.pow(1000, 3));
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit));
   }
}
