/*
 * Converts a force value between eight units by going through newtons, the identity case at index
 * 0. convert scales the source value to newtons and hands that root value to convertOne, either
 * once for a chosen target or once for every entry of units. convertOne scales newtons to the
 * target, formats the number with the inherited formatNumber, and packs the input value, both unit
 * labels and the result into a ConversionResult. The units list must hold a label at every index
 * the switches use, since both labels are read from it by index.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class ForceUnits extends UnitConverter {
   /**
    * Multiplied in for index 3 and, times 1e3f, for index 4; convertOne divides by the same
    * expressions, so the two directions stay exact inverses of each other.
    */
   private static final float STANDARD_GRAVITY = 9.80665f;

   /**
    * toUnit is one-based, with 0 meaning every unit, so a value n selects index n - 1. Example: 2
    * at index 1 becomes 2 × 1e3 = 2000 N, and toUnit 4 selects index 3, giving 2000 / 9.80665 ≈
    * 203.94.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();
      double valueInRootUnit;

      // from
      // 0 牛顿
      // 1 千牛顿
      // 2 克力
      // 3 千克力
      // 4 吨力
      // 5 磅力
      // 6 千磅力
      // 7 达因
      switch (fromUnit) {
         case 0:
            valueInRootUnit = value;
            break;
         case 1:
            valueInRootUnit = value * 1e3;
            break;
         case 2:
            valueInRootUnit = value / 101.97161865234375f;
            break;
         case 3:
            valueInRootUnit = value * STANDARD_GRAVITY;
            break;
         case 4:
            valueInRootUnit = value * (STANDARD_GRAVITY * 1e3f);
            break;
         case 5:
            valueInRootUnit = value * NEWTONS_PER_POUND_FORCE;
            break;
         case 6:
            valueInRootUnit = value * 4448.2216152605;
            break;
         case 7:
            valueInRootUnit = value / Math.pow(10, 5);
            break;
         default:
            // No case for this index, so the still-empty list is returned and no target is looked
            // at.
            return result;
      }

      if (toUnit == 0) {
         int size = units.size();
         for (int i = 0; i < size; i++) {
            ConversionResult conversionResult = convertOne(units, fromUnit, value, i, valueInRootUnit);
            result.add(conversionResult);
         }
      } else {
         ConversionResult conversionResult = convertOne(units, fromUnit, value, toUnit - 1, valueInRootUnit);
         result.add(conversionResult);
      }

      return result;
   }

   /**
    * Each case inverts the factor that convert applies at the same index, so a new unit must be
    * added to both switches. A toUnit with no case keeps 0 and still builds a result, and
    * units.get throws if the index lies past the end of the list.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double valueInRootUnit) {
      double valueInTargetUnit = 0;
      switch (toUnit) {
         case 0:
            valueInTargetUnit = valueInRootUnit;
            break;
         case 1:
            valueInTargetUnit = valueInRootUnit / 1e3;
            break;
         case 2:
            valueInTargetUnit = valueInRootUnit * 101.97161865234375f;
            break;
         case 3:
            valueInTargetUnit = valueInRootUnit / STANDARD_GRAVITY;
            break;
         case 4:
            valueInTargetUnit = valueInRootUnit / (STANDARD_GRAVITY * 1e3f);
            break;
         case 5:
            valueInTargetUnit = valueInRootUnit / NEWTONS_PER_POUND_FORCE;
            break;
         case 6:
            valueInTargetUnit = valueInRootUnit / 4448.2216152605;
            break;
         case 7:
            valueInTargetUnit = valueInRootUnit * Math.pow(10, 5);
            break;
      }
      String valueFormat = formatNumber(valueInTargetUnit);
      return new ConversionResult(value, units.get(fromUnit), valueInTargetUnit, valueFormat, units.get(toUnit));
   }

   /**
    * 1磅力等于多少牛顿: 4.4482
    */
   private static final double NEWTONS_PER_POUND_FORCE = 4.4482216152605;
}
