/*
 * Converts volumes among eighteen units through cubic metres, the identity case at index 0.
 * convert scales the source value to cubic metres and passes it to convertOne for one target or,
 * when toUnit is 0, for each entry of units. convertOne divides by the same factor and tags each
 * result with METRIC_LABEL or IMPERIAL_LABEL by index range. It returns null for indices outside
 * those ranges, so the returned list can hold null.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class VolumeUnits extends UnitConverter {
   private static final double CUBIC_METERS_PER_CUBIC_FOOT = 0.0283168;         // 立方英尺
   private static final double CUBIC_METERS_PER_ACRE_FOOT = 1233.4818375;       // 亩英尺
   private static final double CUBIC_METERS_PER_UK_GALLON = 0.0045461;          // 英加仑
   private static final double CUBIC_METERS_PER_US_GALLON = 0.0037854;          // 美加仑
   private static final double UK_PINT_LITRES = 2.841;
   private static final double US_PINT_LITRES = 2.957;

   /**
    * Example: 2 at index 10 gives 2 × 0.0283168 = 0.0566336 m³; toUnit 2 selects index 1, giving
    * 0.0566336 / 0.001 = 56.6336. Any fromUnit outside 0..17 returns the empty list.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 立方米
      double convertValue;
      switch (fromUnit) {
         case 0:
            convertValue = value;
            break;
         case 1:
            // Indices 1 and 4 share the factor 10^-3, indices 2 and 7 share 10^-6, and indices 3
            // and 8 share 1/1e9, so each pair always gives equal results.
            convertValue = value * (Math.pow(10, -3));
            break;
         case 2:
            convertValue = value * Math.pow(10, -6);
            break;
         case 3:
            // Divides by 1e9 here while convertOne multiplies by 1e9 at the same index, so the
            // pair stays exact inverses.
            convertValue = value / 1e9;
            break;
         case 4:
            convertValue = value * Math.pow(10, -3);
            break;
         case 5:
            convertValue = value * Math.pow(10, -4);
            break;
         case 6:
            convertValue = value / 1e5;
            break;
         case 7:
            convertValue = value * Math.pow(10, -6);
            break;
         case 8:
            convertValue = value / 1e9;
            break;
         case 9:
            convertValue = value * Math.pow(10, -1);
            break;

         case 10:
            convertValue = value * CUBIC_METERS_PER_CUBIC_FOOT;
            break;
         case 11:
            convertValue = value * 1.6387037037037036e-05;
            break;
         case 12:
            convertValue = value * 0.7645535999999999;
            break;
         case 13:
            convertValue = value * CUBIC_METERS_PER_ACRE_FOOT;
            break;
         case 14:
            convertValue = value * CUBIC_METERS_PER_UK_GALLON;
            break;
         case 15:
            convertValue = value * (CUBIC_METERS_PER_US_GALLON);
            break;
         case 16:
            convertValue = value * (UK_PINT_LITRES * Math.pow(10, -5));
            break;
         case 17:
            convertValue = value * (US_PINT_LITRES * Math.pow(10, -5));
            break;
         default:
            return result;
      }

      // The length of units, not the switch, sets how many results come back.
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
    * The label depends on toUnit alone: 0–9 get METRIC_LABEL, 10–17 get IMPERIAL_LABEL, and
    * anything else yields null. formatNumber runs before that check, so an out-of-range index
    * still has its default of 0 formatted.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue;
            break;
         case 1:
            valueInTarget = convertValue / (Math.pow(10, -3));
            break;
         case 2:
            valueInTarget = convertValue / Math.pow(10, -6);
            break;
         case 3:
            valueInTarget = convertValue * 1e9;
            break;
         case 4:
            valueInTarget = convertValue / Math.pow(10, -3);
            break;
         case 5:
            valueInTarget = convertValue / Math.pow(10, -4);
            break;
         case 6:
            valueInTarget = convertValue * 1e5;
            break;
         case 7:
            valueInTarget = convertValue / Math.pow(10, -6);
            break;
         case 8:
            valueInTarget = convertValue * 1e9;
            break;
         case 9:
            valueInTarget = convertValue / Math.pow(10, -1);
            break;

         case 10:
            valueInTarget = convertValue / CUBIC_METERS_PER_CUBIC_FOOT;
            break;
         case 11:
            valueInTarget = convertValue / 1.6387037037037036e-05;
            break;
         case 12:
            valueInTarget = convertValue / 0.7645535999999999;
            break;
         case 13:
            valueInTarget = convertValue / (CUBIC_METERS_PER_ACRE_FOOT);
            break;
         case 14:
            valueInTarget = convertValue / CUBIC_METERS_PER_UK_GALLON;
            break;
         case 15:
            valueInTarget = convertValue / (CUBIC_METERS_PER_US_GALLON);
            break;
         case 16:
            valueInTarget = convertValue / (UK_PINT_LITRES * Math.pow(10, -5));
            break;
         case 17:
            valueInTarget = convertValue / (US_PINT_LITRES * Math.pow(10, -5));
            break;
      }
      String valueFormat = formatNumber(valueInTarget);
      // A negative index becomes null here, before units.get could be called with it.
      if (toUnit < 0) {
         return null;
      } else if (toUnit <= 9) {
         return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit), METRIC_LABEL);
      } else if (toUnit <= 17) {
         return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit), IMPERIAL_LABEL);
      }
      return null;
   }
}
