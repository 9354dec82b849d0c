/*
 * Converts pressures among fourteen units by going through pascals. convert turns the source index
 * into pascals, then convertOne turns pascals into one target or, when toUnit is 0, into every
 * entry of units. Each result carries the input value, the converted number with its text from the
 * inherited formatNumber, and the source and target labels taken from units by index.
 */
package com.velladex.kit.activity.life.unit;

import java.util.ArrayList;
import java.util.List;

class PressureUnits extends UnitConverter {
   // 默认标准大气压 0度时，1个标准大气压 = 101325 帕斯卡
   private static final double STANDARD_ATMOSPHERE_PA = 101325D;
   // 1毫米汞柱（1 mmHg） = 133.3223684 帕
   private final static double PASCALS_PER_MMHG = 133.3223684;
   // 1英寸汞柱(inHg) = 3386.3881579 帕
   private final static double PASCALS_PER_INHG = 3386.3881579;
   // 1磅每平方英尺(PSF) = 47.8802569 帕(Pa)
   private static final double PASCALS_PER_PSF = 47.8802569D;
   // 1 磅每平方英寸（即 1 lbf/in²）= 6894.757 帕斯卡
   private static final double PASCALS_PER_PSI = 6894.757D;
   // 千克力系数
   private static final double KILOGRAM_FORCE_FACTOR = 9.8066136D;
   // 公斤力/平方厘米(Kgf/cm²) =98066.5帕(pa)
   private static final double PASCALS_PER_KGF_CM2 = 98066.5D;

   /**
    * toUnit is one-based with 0 meaning all units, so toUnit 8 targets index 7. Example: 1 at
    * index 4 becomes 101325 Pa, and index 7 then gives 101325 / 10^5 = 1.01325. Any fromUnit
    * outside 0..13 returns the empty list before convertOne is called.
    */
   @Override
   List<ConversionResult> convert(List<String> units, int fromUnit, int toUnit, double value) {
      List<ConversionResult> result = new ArrayList<>();

      // 帕斯卡
      double convertValue;
      // from
      // 0 帕斯卡
      // 1 百帕斯卡
      // 2 千帕斯卡
      // 3 兆帕斯卡
      //
      // 4 标准大气压
      // 5 毫米汞柱
      // 6 英寸汞柱
      // 7 巴
      // 8 毫巴
      //
      // 9 磅/平方英尺
      // 10 磅/平方英寸
      // 11 千克力
      // 12 公斤力/平方厘米
      // 13 毫米水柱
      switch (fromUnit) {
         case 0:
            convertValue = value;
            break;
         case 1:
            convertValue = value * (Math.pow(10, 2));
            break;
         case 2:
            convertValue = value * (Math.pow(10, 3));
            break;
         case 3:
            convertValue = value * (Math.pow(10, 6));
            break;

         case 4:
            convertValue = value * STANDARD_ATMOSPHERE_PA;
            break;
         case 5:
            convertValue = value * PASCALS_PER_MMHG;
            break;
         case 6:
            convertValue = value * PASCALS_PER_INHG;
            break;
         case 7:
            convertValue = value * Math.pow(10, 5);
            break;
         // Uses the same factor of 100 as index 1, so these two indices always give equal numbers.
         case 8:
            convertValue = value * Math.pow(10, 2);
            break;

         case 9:
            convertValue = value * PASCALS_PER_PSF;
            break;
         case 10:
            convertValue = value * PASCALS_PER_PSI;
            break;
         case 11:
            convertValue = value * KILOGRAM_FORCE_FACTOR;
            break;
         case 12:
            convertValue = value * PASCALS_PER_KGF_CM2;
            break;
         case 13:
            // Dividing the index 12 factor by 10^4 gives 9.80665 Pa per unit of index 13;
            // convertOne divides by the same expression, so the pair stays consistent if the
            // constant changes.
            convertValue = value * (PASCALS_PER_KGF_CM2 / Math.pow(10, 4));
            break;
         default:
            return result;
      }

      // The loop length comes from units.size(), so any label past index 13 gets a result whose
      // value is the 0 left by convertOne's switch.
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
    * Mirrors convert case by case, dividing where convert multiplies, so 1 unit converted to
    * pascals and back returns 1. Both labels come from units, which must follow the same index
    * order as the two switches, and an index past the list's end makes units.get throw.
    */
   @Override
   ConversionResult convertOne(List<String> units, int fromUnit, double value, int toUnit, double convertValue) {
      double valueInTarget = 0;
      switch (toUnit) {
         case 0:
            valueInTarget = convertValue;
            break;
         case 1:
            valueInTarget = convertValue / Math.pow(10, 2);
            break;
         case 2:
            valueInTarget = convertValue / Math.pow(10, 3);
            break;
         case 3:
            valueInTarget = convertValue / Math.pow(10, 6);
            break;

         case 4:
            valueInTarget = convertValue / STANDARD_ATMOSPHERE_PA;
            break;
         case 5:
            valueInTarget = convertValue / PASCALS_PER_MMHG;
            break;
         case 6:
            valueInTarget = convertValue / PASCALS_PER_INHG;
            break;
         case 7:
            valueInTarget = convertValue / Math.pow(10, 5);
            break;
         case 8:
            valueInTarget = convertValue / Math.pow(10, 2);
            break;

         case 9:
            valueInTarget = convertValue / PASCALS_PER_PSF;
            break;
         case 10:
            valueInTarget = convertValue / PASCALS_PER_PSI;
            break;
         case 11:
            valueInTarget = convertValue / KILOGRAM_FORCE_FACTOR;
            break;
         case 12:
            valueInTarget = convertValue / PASCALS_PER_KGF_CM2;
            break;
         case 13:
            valueInTarget = convertValue / (PASCALS_PER_KGF_CM2 / Math.pow(10, 4));
            break;
      }
      // The raw double and its formatted text both go into the result.
      String valueFormat = formatNumber(valueInTarget);
      return new ConversionResult(value, units.get(fromUnit), valueInTarget, valueFormat, units.get(toUnit));
   }
}
