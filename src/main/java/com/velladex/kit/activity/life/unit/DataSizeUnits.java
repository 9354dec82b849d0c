/*
 * Converts data sizes among eight units by routing through the unit at index 3, the identity case.
 * Each step between neighbouring units is a factor of 1024, and bits add a further factor of 8.
 * convert maps the source to that root and calls convertOne for one target or for every label in
 * units; convertOne maps back and builds the ConversionResult with the formatted number.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class DataSizeUnits extends UnitConverter {
   /**
    * Example: 8,388,608 at index 0 gives 8,388,608 / 1,048,576 / 8 = 1 at the root, and index 7
    * then gives 1 / 1024⁴. Indices outside 0..7 return an empty list; toUnit 0 means all units,
    * otherwise index toUnit - 1.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 兆字节
      double convertValue;
      // from
      //
      // 0 比特
      // 1 字节
      // 2 千字节
      // 3 兆字节
      // 4 吉字节
      // 5 太字节
      // 6 拍字节
      // 7 艾字节
      switch (fromUnit) {
         case 0:
            // Dividing by 8 after 1024² counts index 0 as one eighth of a unit of index 1.
            convertValue = value / Math.pow(1024, 2) / 8d;
            break;
         case 1:
            convertValue = value / (Math.pow(1024, 2));
            break;
         case 2:
            convertValue = value / Math.pow(1024, 1);
            break;
         case 3:
            convertValue = value;
            break;
         case 4:
            convertValue = value * Math.pow(1024, 1);
            break;
         case 5:
            convertValue = value * Math.pow(1024, 2);
            break;
         case 6:
            convertValue = value * Math.pow(1024, 3);
            break;
         case 7:
            convertValue = value * Math.pow(1024, 4);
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
    * Every case multiplies or divides by powers of 1024, with the extra 8 only at index 0,
    * inverting convert at the same index. An index with no case leaves 0.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue * Math.pow(1024, 2) * 8;
            break;
         case 1:
            valueInTarget = convertValue * (Math.pow(1024, 2));
            break;
         case 2:
            valueInTarget = convertValue * Math.pow(1024, 1);
            break;
         case 3:
            valueInTarget = convertValue;
            break;
         case 4:
            valueInTarget = convertValue / Math.pow(1024, 1);
            break;
         case 5:
            valueInTarget = convertValue / Math.pow(1024, 2);
            break;
         case 6:
            valueInTarget = convertValue / Math.pow(1024, 3);
            break;
         case 7:
            valueInTarget = convertValue / Math.pow(1024, 4);
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit));
   }
}
