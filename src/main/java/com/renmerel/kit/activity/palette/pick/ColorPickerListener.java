/*
 * Callbacks a ColorPickerDialog sends on showing, on colour changes and on selection.
 */
package com.renmerel.kit.activity.palette.pick;

public interface ColorPickerListener {
	void onShow(ColorPickerDialog dialog);

	void onColorChanged(ColorPickerDialog dialog, int color);

	void onColorSelected(ColorPickerDialog dialog, int color);
}
