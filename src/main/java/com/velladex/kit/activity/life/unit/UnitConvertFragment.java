/*
 * Converts a typed number between units of one category and shows the results in a list.
 * findUnitType matches the inherited message against the tab titles to pick the category and fill
 * the unit lists. initViews then binds those lists to the two spinners, in that order. Every edit,
 * spinner selection or button press goes through refreshResults, which parses the input and calls
 * computeResults. computeResults refills the results list in place from the matching converter.
 * ResultAdapter renders that same list, and tapping a row opens a dialog with the raw source and
 * result values.
 */
package com.velladex.kit.activity.life.unit;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.DialogUtils;
import com.renmerel.kit.library.util.ui.InputUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnitConvertFragment extends BaseMessageFragment {

    /**
     * Holds the rows on screen and is handed to ResultAdapter by reference. computeResults clears
     * and refills this exact object. If the field were reassigned to a new list, the adapter would
     * keep drawing the old one.
     */
    private List<ConversionResult> results = new ArrayList<>();
    private ListView resultList;

    /**
     * Chosen once per fragment by findUnitType. computeResults uses it to pick the converter
     * class; for example, Power builds a ForceUnits.
     */
    private enum UnitType {
        Length,
        Area,
        Volume,
        Temperate,
        Speed,
        Angle,
        Density,
        Quality,
        Time,
        Storage,
        Pressure,
        Efficiency,
        Power,
        Joule,
    }

    /**
     * sourceUnits is the category's unit array as loaded. targetUnits is the same list with one
     * extra "all" entry at the front. Because of that shift, converters treat target index 0 as
     * every unit and index k as sourceUnits[k - 1].
     */
    private List<String> sourceUnits = new ArrayList<>();
    private List<String> targetUnits = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit_convert;
    }

    /**
     * Compares the title with each tab string in turn and stops at the first match. It records the
     * category and the unit array resource, then rebuilds both unit lists. If nothing matches, it
     * returns null and leaves the lists as they were. Example: the length tab gives targetUnits =
     * [all, units...], so picking the second target entry selects sourceUnits[0].
     */
    private UnitType findUnitType(String title) {
        UnitType unitType;
        int source;
        if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_length))) {
            unitType = UnitType.Length;
            source = R.array.ItemLengthUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_area))) {
            unitType = UnitType.Area;
            source = R.array.ItemAreaUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_volume))) {
            unitType = UnitType.Volume;
            source = R.array.ItemVolumeUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_temperate))) {
            unitType = UnitType.Temperate;
            source = R.array.ItemTemperateUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_speed))) {
            unitType = UnitType.Speed;
            source = R.array.ItemSpeedUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_angle))) {
            unitType = UnitType.Angle;
            source = R.array.ItemAngleUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_density))) {
            unitType = UnitType.Density;
            source = R.array.ItemDensityUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_quality))) {
            unitType = UnitType.Quality;
            source = R.array.ItemQualityUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_time))) {
            unitType = UnitType.Time;
            source = R.array.ItemTimeUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_storage))) {
            unitType = UnitType.Storage;
            source = R.array.ItemStorageUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_pressure))) {
            unitType = UnitType.Pressure;
            source = R.array.ItemPressureUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_efficiency))) {
            unitType = UnitType.Efficiency;
            source = R.array.ItemEfficiencyUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_power))) {
            unitType = UnitType.Power;
            source = R.array.ItemPowerUnit;
        } else if (TextUtils.equals(title, getResources().getString(R.string.unit_convert_tab_joule))) {
            unitType = UnitType.Joule;
            source = R.array.ItemJouleUnit;
        } else {
            return null;
        }
        String[] sourceArray = getResources().getStringArray(source);
        // Arrays.asList gives a fixed-size view of the array, so the field is replaced rather than
        // added to.
        this.sourceUnits = Arrays.asList(sourceArray);
        // targetUnits is cleared before refilling so a repeated call does not stack a second copy
        // of the units after the first.
        this.targetUnits.clear();
        this.targetUnits.add(getResources().getString(R.string.unit_convert_item_all));
        this.targetUnits.addAll(this.sourceUnits);
        return unitType;
    }

    private ClearEditText unitEditText;

    @Override
    protected void initViews(View contentView) {
        // This must run before the spinners get their items, because it is what fills sourceUnits
        // and targetUnits.
        final UnitType unitType = findUnitType(message);
        ResultAdapter adapter = new ResultAdapter(results);
        resultList = (ListView) contentView.findViewById(R.id.id_common_list_view);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with the rows because the adapter reads this same results
                // list.
                ConversionResult item = results.get(position);
                // Builds simple HTML for the dialog: a bold heading over the raw source value with
                // its unit, then one over the raw result with its target unit.
                String details = "<b>原始数据:</b>" + "<br>" +
                        item.sourceValue + " " + item.sourceUnit + "</br>" + "<br><br>" +
                        "<b>换算结果：</b>" + "<br>" +
                        item.resultValue + " " + item.targetUnit + "</br>";
                DialogUtils.showInfoDialog(getActivity(), details);
            }
        });
        unitEditText = (ClearEditText) contentView.findViewById(R.id.id_unit_edit_text);

        final MaterialSpinner sourceSpinner = (MaterialSpinner) contentView.findViewById(R.id.id_unit_spinner_src);
        // The spinner index is used directly as sourceUnitIndex, so the spinner order must match
        // the unit array order the converters switch on.
        sourceSpinner.setItems(sourceUnits);

        final MaterialSpinner targetSpinner = (MaterialSpinner) contentView.findViewById(R.id.id_unit_spinner_dest);
        // The target spinner includes the leading "all" entry, so its index is passed on without
        // adjustment and the converters subtract one.
        targetSpinner.setItems(targetUnits);

        // Selection changes recompute at once, with no shake and no keyboard hiding, so the list
        // follows the current choice.
        sourceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                refreshResults(unitType, adapter, sourceSpinner, targetSpinner, false, false);
            }
        });
        // Closes the keyboard when the spinner is touched. Returning false lets the spinner still
        // handle the touch and open its dropdown.
        sourceSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputUtils.hideSoftInput(getActivity(), unitEditText);
                return false;
            }
        });


        targetSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                refreshResults(unitType, adapter, sourceSpinner, targetSpinner, false, false);
            }
        });
        targetSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputUtils.hideSoftInput(getActivity(), unitEditText);
                return false;
            }
        });

        // Only afterTextChanged acts, so results are recomputed after every edit to the number.
        unitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshResults(unitType, adapter, sourceSpinner, targetSpinner, false, false);
            }
        });
        //转换
        contentView.findViewById(R.id.id_unit_convert_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is the only caller passing true for both flags: it shakes the field
                // on empty or unparsable input and hides the keyboard.
                refreshResults(unitType, adapter, sourceSpinner, targetSpinner, true, true);
            }
        });
    }

    /**
     * Reads the trimmed input, parses it as a double, and passes both spinner indices to
     * computeResults. It then notifies the adapter so the list redraws from the refilled results.
     * convertClick controls only whether bad input shakes the field; hideSoftInput controls only
     * keyboard dismissal.
     */
    private void refreshResults(UnitType unitType, ResultAdapter adapter,
                                MaterialSpinner sourceSpinner, MaterialSpinner targetSpinner, boolean convertClick,
                                boolean hideSoftInput) {
        String valueStr = unitEditText.getText().toString().trim();
        // Empty or all-space input hides the list and stops before any conversion, so stale rows
        // are never shown for a cleared field.
        if (TextUtils.isEmpty(valueStr)) {
            if (convertClick) {
                unitEditText.startShakeAnimation();
            }
            resultList.setVisibility(View.GONE);
            return;
        }
        double value = 0;
        try {
            value = Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            ExceptionHandler.handleException(e);
            resultList.setVisibility(View.GONE);
            if (convertClick) {
                unitEditText.startShakeAnimation();
            }
            return;
        }
        // Reached only with a value to convert, so the list is made visible again after an earlier
        // empty input hid it.
        resultList.setVisibility(View.VISIBLE);
        int sourceUnitIndex = sourceSpinner.getSelectedIndex();
        int targetUnitIndex = targetSpinner.getSelectedIndex();
        if (hideSoftInput) {
            InputUtils.hideSoftInput(getActivity(), unitEditText);
        }
        // Results are rebuilt before notifyDataSetChanged, so the adapter reads the new rows and
        // never a half-cleared list.
        computeResults(unitType, sourceUnitIndex, targetUnitIndex, value);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the shared results list, then appends the output of a new converter for the
     * category. Each converter gets sourceUnits, which has no "all" entry, together with the raw
     * target index. When the target index is 0, every unit in sourceUnits comes back as a row.
     */
    private void computeResults(UnitType unitType, int sourceUnitIndex, int targetUnitIndex, double value) {
        results.clear();
        switch (unitType) {
            case Length:
                LengthConverter lengthConverter = new LengthConverter();
                results.addAll(lengthConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Area:
                AreaConverter areaConverter = new AreaConverter();
                results.addAll(areaConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Volume:
                VolumeUnits volumeConverter = new VolumeUnits();
                results.addAll(volumeConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Temperate:
                TemperatureUnits temperatureUnits = new TemperatureUnits();
                results.addAll(temperatureUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Speed:
                SpeedUnits speedUnits = new SpeedUnits();
                results.addAll(speedUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Angle:
                AngleConverter angleConverter = new AngleConverter();
                results.addAll(angleConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Density:
                DensityConverter densityConverter = new DensityConverter();
                results.addAll(densityConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Quality:
                MassUnits massConverterUnits = new MassUnits();
                results.addAll(massConverterUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Time:
                TimeUnits timeUnits = new TimeUnits();
                results.addAll(timeUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Storage:
                DataSizeUnits dataSizeUnits = new DataSizeUnits();
                results.addAll(dataSizeUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Pressure:
                PressureUnits pressureUnits = new PressureUnits();
                results.addAll(pressureUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Efficiency:
                EfficiencyConverter efficiencyUnits = new EfficiencyConverter();
                results.addAll(efficiencyUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Power:
                ForceUnits forceUnits = new ForceUnits();
                results.addAll(forceUnits.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
            case Joule:
                JouleConverter jouleConverter = new JouleConverter();
                results.addAll(jouleConverter.convert(sourceUnits, sourceUnitIndex, targetUnitIndex, value));
                break;
        }
    }

    private class ResultAdapter extends BaseAdapter {
        /**
         * getActivity is read when the adapter is constructed, so the fragment must already be
         * attached; initViews builds it while that holds.
         */
        private LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private List<ConversionResult> items;

        ResultAdapter(List<ConversionResult> list) {
            this.items = list;
        }

        public long getItemId(int position) {
            return position;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public int getCount() {
            return items.size();
        }

        class ViewHolder {
            private TextView formText;
            private TextView valueText;
            private TextView unitText;
        }

        /**
         * Reuses recycled row views through the ViewHolder stored in the tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_unit_convert, null);
                holder = new ViewHolder();
                holder.formText = (TextView) convertView.findViewById(R.id.id_unit_format_form);
                holder.valueText = (TextView) convertView.findViewById(R.id.id_unit_format_value);
                holder.unitText = (TextView) convertView.findViewById(R.id.id_unit_format_unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConversionResult item = items.get(position);
            holder.formText.setText(item.systemLabel);
            holder.valueText.setText(item.resultText);
            holder.unitText.setText(item.targetUnit);
            // The label row is hidden when systemLabel is null or empty, so only results that
            // carry a group label show that heading.
            holder.formText.setVisibility(TextUtils.isEmpty(item.systemLabel) ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

}
