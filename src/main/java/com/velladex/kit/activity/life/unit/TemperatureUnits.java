/*
 * Converts temperatures among five scales through Celsius, the identity case at index 0. convert
 * turns the source reading into Celsius, and convertOne turns Celsius into one target or, when
 * toUnit is 0, into each entry of units. Most cases use an offset as well as a factor, so a value
 * of zero generally does not map to zero.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class TemperatureUnits extends UnitConverter {
   /**
    * Example: 212 at index 1 gives (212 − 32) / 1.8 = 100 °C; toUnit 3 selects index 2, giving
    * 373.15. An index outside 0..4 returns the empty list.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 摄氏度
      double convertValue;
      // from
      // 0 摄氏度
      // 1 华氏度
      // 2 开尔文
      // 3 兰氏度
      // 4 列氏度
      switch (fromUnit) {
         case 0:
            convertValue = value;
            break;
         case 1:
            convertValue = (value - (32)) / (9.0 / 5);
            break;
         case 2:
            convertValue = (value - (273.15));
            break;
         case 3:
            // Subtracts both offsets before scaling, the reverse of convertOne's index 3: 671.67 −
            // 32 − 459.67 = 180, and 180 / 1.8 = 100.
            convertValue = (value - (32) - (459.67)) / (9d / 5d);
            break;
         case 4:
            convertValue = value / (0.8); // 列氏度-摄氏度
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
    * Scales first and adds the offset last, the reverse order of convert. An index without a case
    * leaves 0, which here would read as a real temperature.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue;
            break;
         case 1:
            valueInTarget = convertValue * (9.0 / 5) + (32);
            break;
         case 2:
            valueInTarget = convertValue + (273.15);
            break;
         case 3:
            valueInTarget = convertValue * (9.0 / 5) + (32) + (459.67);
            break;
         case 4:
            valueInTarget = convertValue * (0.8);
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit));
   }
}
