/*
 * Checks each UnitConverter subclass against its unit string array. convert() takes the unit list,
 * a source index and a target where 0 means all units and k means unit k-1. It returns
 * ConversionResult rows holding a double resultValue, the formatted resultText, the target unit
 * and a system label. One test pins known values and labels. The other round-trips every unit of
 * every converter and checks the text never uses an exponent.
 */
package com.velladex.kit.activity.life.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    /**
     * The resource order is the index order the converters use.
     */
    private static List<String> units(int arrayId) {
        return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId));
    }

    /** Converts value from unit index from to unit index to (0-based, no "all" entry). */
    private static ConversionResult one(UnitConverter c, int arrayId, int from, int to, double value) {
        // The target is shifted by one because 0 asks for every unit. A single target must give
        // exactly one row.
        List<ConversionResult> rows = c.convert(units(arrayId), from, to + 1, value);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void convertersGiveKnownValuesAndLabels() {
        // 1 of unit 20 gives 1609.344 in 米, labelled metric.
        ConversionResult mile = one(new LengthConverter(), R.array.ItemLengthUnit, 20, 1, 1);
        assertEquals("1609.344", mile.resultText);
        assertEquals("米", mile.targetUnit);
        assertEquals(UnitConverter.METRIC_LABEL, mile.systemLabel);
        // The label follows the target unit: unit 12 carries the Chinese label.
        assertEquals(UnitConverter.CHINESE_LABEL, one(new LengthConverter(), R.array.ItemLengthUnit, 1, 12, 1).systemLabel);
        assertEquals("0.3048", one(new LengthConverter(), R.array.ItemLengthUnit, 18, 1, 1).resultText);
        // tiny results stay plain decimals
        assertEquals("0.000000000000105700083402", one(new LengthConverter(), R.array.ItemLengthUnit, 0, 8, 1).resultText);

        assertEquals("15", one(new AreaConverter(), R.array.ItemAreaUnit, 1, 8, 1).resultText);
        assertEquals("4046.8564224", one(new AreaConverter(), R.array.ItemAreaUnit, 10, 3, 1).resultText);
        assertEquals(UnitConverter.IMPERIAL_LABEL, one(new AreaConverter(), R.array.ItemAreaUnit, 3, 12, 1).systemLabel);
        // 180 of unit 0 gives 3.14159265359 in unit 3, so the text is rounded to 11 decimals.
        assertEquals("3.14159265359", one(new AngleConverter(), R.array.ItemAngleUnit, 0, 3, 180).resultText);
        assertEquals("6000", one(new AngleConverter(), R.array.ItemAngleUnit, 6, 5, 1).resultText);

        // US and UK fluid ounces in millilitres
        assertEquals("29.57", one(new VolumeUnits(), R.array.ItemVolumeUnit, 17, 7, 1).resultText);
        assertEquals("28.41", one(new VolumeUnits(), R.array.ItemVolumeUnit, 16, 7, 1).resultText);
        // 212 of unit 1 gives 100 in unit 0. This needs an offset as well as a factor.
        assertEquals("100", one(new TemperatureUnits(), R.array.ItemTemperateUnit, 1, 0, 212).resultText);
        assertEquals("500", one(new MassUnits(), R.array.ItemQualityUnit, 9, 1, 1).resultText);
        // 1 of unit 4 gives 1024 of unit 3, a binary step.
        assertEquals("1024", one(new DataSizeUnits(), R.array.ItemStorageUnit, 4, 3, 1).resultText);
        assertEquals("1.01325", one(new PressureUnits(), R.array.ItemPressureUnit, 4, 7, 1).resultText);
        assertEquals("3.6", one(new SpeedUnits(), R.array.ItemSpeedUnit, 0, 2, 1).resultText);
    }

    @Test
    public void everyUnitArrayMatchesItsConverter() {
        Object[][] pairs = {
                {new LengthConverter(), R.array.ItemLengthUnit}, {new AreaConverter(), R.array.ItemAreaUnit},
                {new VolumeUnits(), R.array.ItemVolumeUnit}, {new TemperatureUnits(), R.array.ItemTemperateUnit},
                {new SpeedUnits(), R.array.ItemSpeedUnit}, {new AngleConverter(), R.array.ItemAngleUnit},
                {new DensityConverter(), R.array.ItemDensityUnit}, {new MassUnits(), R.array.ItemQualityUnit},
                {new TimeUnits(), R.array.ItemTimeUnit}, {new DataSizeUnits(), R.array.ItemStorageUnit},
                {new PressureUnits(), R.array.ItemPressureUnit}, {new EfficiencyConverter(), R.array.ItemEfficiencyUnit},
                {new ForceUnits(), R.array.ItemPowerUnit}, {new JouleConverter(), R.array.ItemJouleUnit}};
        for (Object[] pair : pairs) {
            UnitConverter converter = (UnitConverter) pair[0];
            List<String> units = units((Integer) pair[1]);
            // from the last unit to all units: every unit has a row, and each comes back to 2
            List<ConversionResult> rows = converter.convert(units, units.size() - 1, 0, 2);
            assertEquals(units.size(), rows.size());
            for (int i = 0; i < units.size(); i++) {
                assertNotNull(rows.get(i));
                // Converts back from unit i to the last unit, index units.size() - 1 plus one. It
                // uses the double resultValue, so rounding of the text cannot skew the round trip.
                ConversionResult back = converter.convert(units, i, units.size(), rows.get(i).resultValue).get(0);
                // A tolerance of 1e-6 absorbs the floating-point error of the two conversions.
                assertEquals(units.get(i), 2, back.resultValue, 1e-6);
                // Without an "E", even tiny or huge values are written out in full, which
                // Double.toString would not do.
                assertFalse(back.resultText.contains("E"));
            }
        }
    }
}
