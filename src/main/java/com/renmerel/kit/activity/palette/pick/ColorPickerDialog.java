/*
 * Shows an AlertDialog for picking a colour from a vertical hue strip, a saturation/value plate
 * and, optionally, a vertical alpha strip. Every touch handler writes into one shared HSV array or
 * the separate alpha int. It then moves its own cursor, repaints the new-colour swatch and hex
 * text, and reports getColor() to the ColorPickerListener. Cursor placement needs measured view
 * sizes, so the constructor defers the first placement to a one-shot global layout listener.
 * Callers construct the object and then call show().
 */
package com.renmerel.kit.activity.palette.pick;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerel.kit.R;

public class ColorPickerDialog {
	private final boolean showAlpha;
	private final ColorPickerListener listener;
	/**
	 * Shared colour state: hue in degrees at index 0, and saturation and value as fractions at
	 * indexes 1 and 2. Every touch handler writes here, and getColor() reads it.
	 */
	private final float[] hsv = new float[3];
	/**
	 * Kept apart from hsv because Color.HSVToColor yields an opaque colour. It ranges from 0 to
	 * 255 and is 255 whenever showAlpha is false.
	 */
	private int alpha;
	private final View hueImageView;
	private final ColorPlateView colorPlateView;
	private final ImageView hueCursor;
	private final View oldColorView;
	private final View newColorView;
	private final TextView oldColorText;
	private final TextView newColorText;
	private final ImageView plateCursor;
	private final ViewGroup container;
	private final View overlayView;
	private final ImageView alphaCursor;
	private final ImageView alphaImageView;
	private AlertDialog dialog;

	public ColorPickerDialog(Context context, int initialColor, boolean showAlpha, ColorPickerListener listener) {
		this.showAlpha = showAlpha;
		this.listener = listener;
		// Without the alpha strip there is no way to change alpha, so the colour is forced opaque:
		// 0x00FF0000 becomes 0xFFFF0000, and alpha becomes 255.
		if (!showAlpha) {
			initialColor = initialColor | 0xFF000000;
		} // if

		Color.colorToHSV(initialColor, hsv);
		alpha = Color.alpha(initialColor);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
		hueImageView = view.findViewById(R.id.id_palette_dialog_img_hue);
		colorPlateView = (ColorPlateView) view.findViewById(R.id.id_palette_color_plate);
		hueCursor = (ImageView) view.findViewById(R.id.id_palette_dialog_hue_cursor);
		oldColorView = view.findViewById(R.id.id_palette_dialog_view_old_color);
		newColorView = view.findViewById(R.id.id_palette_dialog_view_new_color);
		oldColorText = (TextView) view.findViewById(R.id.id_palette_dialog_old_value);
		newColorText = (TextView) view.findViewById(R.id.id_palette_dialog_value_text);
		plateCursor = (ImageView) view.findViewById(R.id.id_palette_dialog_plate_cursor);
		container = (ViewGroup) view.findViewById(R.id.id_palette_dialog_container);
		overlayView = view.findViewById(R.id.id_palette_dialog_view_overlay);
		alphaCursor = (ImageView) view.findViewById(R.id.id_palette_dialog_alpha_cursor);
		alphaImageView = (ImageView) view.findViewById(R.id.id_palette_dialog_img_alpha_bottom);
		alphaImageView.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		overlayView.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		alphaCursor.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		// Reads the hue just parsed into hsv so the plate matches the initial colour before any
		// touch.
		colorPlateView.setHue(getHue());
		// Both swatches start at the initial colour; only the new one changes afterwards.
		showOldColor(initialColor);
		showNewColor(initialColor);
		setupTouchListeners();
		createDialog(context, view);
		// Measured sizes are zero before the first layout pass, so cursor placement waits for a
		// layout listener.
		addLayoutListener(view);
	}

	public ColorPickerDialog(Context context, int initialColor, ColorPickerListener listener) {
		this(context, initialColor, false, listener);
	}

	private void setupTouchListeners() {
		hueImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float h;
				boolean handled = false;
				// DOWN, MOVE and UP return true so the rest of the drag keeps arriving here; any
				// other action returns false.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_UP:
						handled = true;
						float y = event.getY();
						if (y < 0) {
							y = 0;
						} // if
						if (y > hueImageView.getMeasuredHeight()) {
							y = hueImageView.getMeasuredHeight() - 0.001f;
						} // if
						// The top of the strip maps to 360 and the bottom to near 0: on a 360 px
						// strip, y = 90 gives h = 270. Clamping y just below the height keeps h
						// above 0, and 360 at the very top wraps to 0, so hue stays in [0, 360).
						h = 360f - 360f / hueImageView.getMeasuredHeight() * y;
						if (h == 360)
							h = 0;
						ColorPickerDialog.this.setHue(h);
						ColorPickerDialog.this.colorPlateView.setHue(h);
						updateHueCursor();
						showNewColor(ColorPickerDialog.this.getColor());
						if (listener != null) {
							listener.onColorChanged(ColorPickerDialog.this, getColor());
						} // if
						// The alpha overlay fades the current hue to transparent, so it is redrawn
						// whenever the hue changes.
						updateOverlay();
						break;
					default:
						break;
				} // switch
				return handled;
			}
		});
		if (showAlpha) {
			alphaImageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean handled = false;
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
						case MotionEvent.ACTION_UP:
							handled = true;
							float y = event.getY();
							if (y < 0) {
								y = 0;
							} // if
							if (y > alphaImageView.getMeasuredHeight()) {
								y = alphaImageView.getMeasuredHeight() - 0.001f;
							} // if
							// The top is opaque and the bottom transparent: on a 255 px strip, y =
							// 0 gives 255 and y = 200 gives 55.
							int a = Math.round(255f - (255f / alphaImageView.getMeasuredHeight() * y));
							ColorPickerDialog.this.setAlpha(a);
							updateAlphaCursor();
							// Joins the new alpha with the RGB of the HSV colour to give
							// 0xAARRGGBB for the swatch.
							int color = ColorPickerDialog.this.getColor();
							color = color & 0xFFFFFF;
							color = (a << 24) | color;
							showNewColor(color);
							if (listener != null) {
								listener.onColorChanged(ColorPickerDialog.this, getColor());
							} // if
							break;
						default:
							break;
					} // switch
					return handled;
				}
			});
		} // if
		colorPlateView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_UP:
						handled = true;
						float x = event.getX();
						float y = event.getY();
						// Clamping to the plate bounds keeps saturation and value within [0, 1].
						if (x < 0f) {
							x = 0f;
						} // if
						if (x > colorPlateView.getMeasuredWidth()) {
							x = colorPlateView.getMeasuredWidth();
						} // if
						if (y < 0f) {
							y = 0f;
						} // if
						if (y > colorPlateView.getMeasuredHeight()) {
							y = colorPlateView.getMeasuredHeight();
						} // if
						// Saturation rises left to right and value falls top to bottom: on a 200
						// by 100 plate, x = 50 and y = 25 give saturation 0.25 and value 0.75.
						ColorPickerDialog.this.setSaturation(1f / colorPlateView.getMeasuredWidth() * x);
						ColorPickerDialog.this.setValue(1f - (1f / colorPlateView.getMeasuredHeight() * y));
						updatePlateCursor();
						showNewColor(getColor());
						if (listener != null) {
							listener.onColorChanged(ColorPickerDialog.this, getColor());
						} // if
						break;
					default:
						break;
				} // switch
				return handled;
			}
		});
	}

	private void createDialog(Context context, View view) {
		// Created in the constructor, so show() and getDialog() always have an instance.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle(context.getResources().getString(R.string.palette_dialog_title));
		dialog.setView(view, 0, 0, 0, 0);
	}

	private void addLayoutListener(final View view) {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Runs once after the first layout, when sizes are real, then unregisters itself so
			// later layouts do not move cursors that touches have placed. The alpha cursor and
			// overlay exist only when showAlpha is true.
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				updateHueCursor();
				updatePlateCursor();
				if (showAlpha) {
					updateAlphaCursor();
					updateOverlay();
				} // if
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void updateHueCursor() {
		// Inverse of the hue touch mapping: hue 270 on a 360 px strip gives y = 90. Hue 0 would
		// land on the bottom edge, so it moves to the top, where the touch handler also produces
		// 0.
		float y = hueImageView.getMeasuredHeight() - ((getHue() * hueImageView.getMeasuredHeight()) / 360f);
		if (y == hueImageView.getMeasuredHeight()) {
			y = 0f;
		} // if
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
		// The cursor sits a third of its width left of the strip and is centred vertically on y.
		// Container padding is subtracted because RelativeLayout margins are measured from inside
		// that padding.
		layoutParams.leftMargin = (int) (hueImageView.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 3) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (hueImageView.getTop() + y - Math.floor(hueCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		hueCursor.setLayoutParams(layoutParams);
	}

	private void updateAlphaCursor() {
		// Alpha 255 puts the cursor at the top and 0 at the bottom, matching the alpha touch
		// mapping.
		float y = alphaImageView.getMeasuredHeight() - ((getAlpha() * alphaImageView.getMeasuredHeight()) / 255f);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
		layoutParams.leftMargin = (int) (alphaImageView.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 3) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (alphaImageView.getTop() + y - Math.floor(alphaCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		alphaCursor.setLayoutParams(layoutParams);
	}

	private void updatePlateCursor() {
		// Saturation times width and inverted value times height give the point the plate touch
		// chose; the cursor is centred on it.
		float x = getSaturation() * colorPlateView.getMeasuredWidth();
		float y = (1.0f - getValue()) * colorPlateView.getMeasuredHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plateCursor.getLayoutParams();
		layoutParams.leftMargin = (int) (colorPlateView.getLeft() + x - Math.floor(plateCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (colorPlateView.getTop() + y - Math.floor(plateCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		plateCursor.setLayoutParams(layoutParams);
	}

	private void setHue(float hue) {
		hsv[0] = hue;
	}

	private float getHue() {
		return hsv[0];
	}

	private void setSaturation(float sat) {
		hsv[1] = sat;
	}

	private float getSaturation() {
		return hsv[1];
	}

	private void setValue(float value) {
		hsv[2] = value;
	}

	private float getValue() {
		return hsv[2];
	}

	/**
	 * The low 24 bits keep RGB and alpha fills the top byte: alpha 0x80 with pure red gives
	 * 0x80FF0000.
	 */
	private int getColor() {
		int color = Color.HSVToColor(hsv);
		return color & 0xFFFFFF | (alpha << 24);
	}

	@SuppressWarnings("deprecation")
	private void updateOverlay() {
		// A gradient from the opaque current colour at the top to fully transparent at the bottom,
		// matching the alpha strip's orientation.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.HSVToColor(hsv), 0 });
		overlayView.setBackgroundDrawable(gd);
	}

	public void setButtonTextColor(int color) {
		if (dialog != null) {
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			positiveButton.setTextColor(color);
			negativeButton.setTextColor(color);
		} // if
	}


	private void setAlpha(int a) {
		alpha = a;
	}

	private int getAlpha() {
		return alpha;
	}

	/**
	 * Returns this so construction and showing can be chained.
	 */
	public ColorPickerDialog show() {
		dialog.show();
		return this;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	private void showOldColor(int color) {
		oldColorView.setBackgroundColor(color);
		String text;
		// Opaque colours show as six lower-case hex digits built with toHex. Translucent ones show
		// as eight upper-case digits including alpha, e.g. #80FF0000.
		if (Color.alpha(color) == 255) {
			text = "#" + toHex(Color.red(color)) + toHex(Color.green(color)) + toHex(Color.blue(color));
		} else {
			text = String.format("#%08X", color);
		} // else
		oldColorText.setText(text);
	}

	/**
	 * Same formatting as showOldColor, applied to the swatch that follows each touch.
	 */
	private void showNewColor(int color) {
		newColorView.setBackgroundColor(color);
		String text;
		if (Color.alpha(color) == 255) {
			text = "#" + toHex(Color.red(color)) + toHex(Color.green(color)) + toHex(Color.blue(color));
		} else {
			text = String.format("#%08X", color);
		} // else
		newColorText.setText(text);
	}

	private String toHex(int c) {
		String s = Integer.toHexString(c);
		if (TextUtils.isEmpty(s)) {
			s = "";
		} else if (s.length() == 1) {
			s = "0" + s;
		} // else if
		return s;
	}
}
