/*
 * Converts masses among twenty-two units through grams, where index 1 is the identity case.
 * convert scales the source value to grams and passes it to convertOne for one target or for every
 * entry of units. convertOne divides by the same factor and tags each result with one of three
 * labels chosen by the target's index range. Because convertOne can return null, the list that
 * convert returns may hold null entries.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class MassUnits extends UnitConverter {
   /**
    * Used directly by index 12 and, divided by 16, by index 13, so changing it moves both units.
    */
   private static final double GRAMS_PER_POUND = 453.59237;

   /**
    * Example: 3 at index 0 is 3 × 1000 = 3000 g; toUnit 13 selects index 12 and gives 3000 /
    * 453.59237 ≈ 6.614. Any fromUnit outside 0..21 returns the empty list, and toUnit 0 asks for
    * every unit.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 克
      double convertValue;

      switch (fromUnit) {
         case 0:
            convertValue = value * Math.pow(1000, 1);
            break;
         case 1:
            convertValue = value;
            break;
         case 2:
            // Math.pow(1000, -1) is 0.001 and Math.pow(1000, -2) is 0.000001; convertOne divides
            // by the very same calls, which amounts to multiplying by 1000 and 1000².
            convertValue = value * Math.pow(1000, -1);
            break;
         case 3:
            convertValue = value * Math.pow(1000, -2);
            break;
         case 4:
            convertValue = value * Math.pow(1000, 2);
            break;
         case 5:
            convertValue = value * Math.pow(10, 5);
            break;
         case 6:
            // Indices 6 and 14 share the factor 0.2, so they always give equal results.
            convertValue = value * 0.2;
            break;
         case 7:
            convertValue = value * 0.002;
            break;

         case 8:
            convertValue = value * 50000d;
            break;
         case 9:
            convertValue = value * 500d;
            break;
         case 10:
            convertValue = value * 50d;
            break;
         case 11:
            convertValue = value * 5;
            break;

         case 12:
            convertValue = value * GRAMS_PER_POUND;
            break;
         case 13:
            convertValue = value * (GRAMS_PER_POUND / 16d);
            break;
         case 14:
            convertValue = value * 0.2;
            break;
         case 15:
            convertValue = value * 0.06479891;
            break;
         case 16:
            convertValue = value * 1.0160469088000001E6;
            break;
         case 17:
            convertValue = value * 907184.74;
            break;
         case 18:
            convertValue = value * 50802.345440000005;
            break;
         case 19:
            convertValue = value * 45359.237;
            break;
         case 20:
            convertValue = value * 6350.293180000001;
            break;
         case 21:
            convertValue = value * 1.7718451953125;
            break;
         default:
            return result;
      }

      // Each label in units gets one result, in index order; otherwise only index toUnit - 1 is
      // produced.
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
    * The label depends only on toUnit: 0–7 get METRIC_LABEL, 8–11 CHINESE_LABEL and 12–21
    * IMPERIAL_LABEL. A negative index or one above 21 yields null, after the number has already
    * been computed and formatted. An index with no case in the switch keeps 0.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue / Math.pow(1000, 1);
            break;
         case 1:
            valueInTarget = convertValue;
            break;
         case 2:
            valueInTarget = convertValue / Math.pow(1000, -1);
            break;
         case 3:
            valueInTarget = convertValue / Math.pow(1000, -2);
            break;
         case 4:
            valueInTarget = convertValue / Math.pow(1000, 2);
            break;
         case 5:
            valueInTarget = convertValue / Math.pow(10, 5);
            break;
         case 6:
            valueInTarget = convertValue / 0.2;
            break;
         case 7:
            valueInTarget = convertValue / 0.002;
            break;

         case 8:
            valueInTarget = convertValue / 50000d;
            break;
         case 9:
            valueInTarget = convertValue / 500d;
            break;
         case 10:
            valueInTarget = convertValue / 50d;
            break;
         case 11:
            valueInTarget = convertValue / 5;
            break;

         case 12:
            valueInTarget = convertValue / GRAMS_PER_POUND;
            break;
         case 13:
            valueInTarget = convertValue / (GRAMS_PER_POUND / 16d);
            break;
         case 14:
            valueInTarget = convertValue / 0.2;
            break;
         case 15:
            valueInTarget = convertValue / 0.06479891;
            break;
         case 16:
            valueInTarget = convertValue / 1.0160469088000001E6;
            break;
         case 17:
            valueInTarget = convertValue / 907184.74;
            break;
         case 18:
            valueInTarget = convertValue / 50802.345440000005;
            break;
         case 19:
            valueInTarget = convertValue / 45359.237;
            break;
         case 20:
            valueInTarget = convertValue / 6350.293180000001;
            break;
         case 21:
            valueInTarget = convertValue / 1.7718451953125;
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      // A negative index is turned into null here, before units.get could be called with it.
      if (toUnit < 0) {
         return null;
      } else if (toUnit <= 7) {
         return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit), METRIC_LABEL);
      } else if (toUnit <= 11) {
         return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit), CHINESE_LABEL);
      } else if (toUnit <= 21) {
         return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit), IMPERIAL_LABEL);
      }
      return null;
   }
}
