/*
 * Turns typed text into a QR code and a bar code and can stamp a picked picture at the QR code's
 * centre. onCreate wires the views, and both buttons go through onClick. The picture returns
 * through onActivityResult, which regenerates the QR bitmap before drawing onto it. Long-pressing
 * either image saves a screenshot of it, and clearing the text clears both images.
 */
package com.renmerel.kit.activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.renmerel.kit.R;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.ui.BitmapUtils;
import com.renmerel.kit.library.util.ui.DialogUtils;
import com.renmerel.kit.library.util.ui.InputUtils;
import com.renmerel.kit.library.zxing.encode.CodeEncoder;
import com.renmerel.kit.library.zxing.util.UriPathUtils;

/**
 * 二维码/条形码生成
 */
public class QrCodeGeneratorActivity extends BaseTitleBarActivity implements View.OnClickListener {
	/**
	 * onActivityResult matches this code to recognise the image picker's result.
	 */
	private static final int REQUEST_PICK_IMAGE = 2222;
	private ClearEditText editText;
	private ImageView qrCodeImageView;
	private ImageView barCodeImageView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);

		qrCodeImageView = (ImageView) findViewById(R.id.id_qr_code_image_view);
		qrCodeImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AppUtils.saveScreenshot(QrCodeGeneratorActivity.this, qrCodeImageView);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		barCodeImageView = (ImageView) findViewById(R.id.id_bar_code_image_view);
		barCodeImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AppUtils.saveScreenshot(QrCodeGeneratorActivity.this, barCodeImageView);
				return false;
			}
		});

		editText = (ClearEditText) findViewById(R.id.id_qr_code_generator_edit);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			} // method

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			} // method

			@Override
			public void afterTextChanged(Editable s) {
				// Only an empty field clears the images; other edits leave the old codes until the
				// generate button is pressed again.
				if (TextUtils.isEmpty(s.toString())) {
					qrCodeImageView.setImageBitmap(null);
					barCodeImageView.setImageBitmap(null);
				} // if
			} // method
		});
		findViewById(R.id.id_generator_code_tv).setOnClickListener(this);
		findViewById(R.id.id_generator_code_add_portrait_tv).setOnClickListener(this);
	} // method

	@Override
	public void refresh() {
		setTitleText(R.string.scan_qr_code_title);

		setRightText(R.string.library_btn_instruction);
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HTML help text, shown from the title bar's right-hand button.
				DialogUtils.showInfoDialog(QrCodeGeneratorActivity.this, "<b>生成码</b><br>输入文本点击即可生成二维码；<font color='#FF0000'>输入纯数字既可生成二维码，又可生成条形码</font></br>" + "<br><br><b>加头像</b><br>只能在二维码上添加头像</br>" + "<br><br><b>保存</b><br>长按二维码或条形码可以保存到本地</br>");
			}
		});
	}

	@Override
	public void onClick(View view) {
		String content = editText.getText().toString();
		switch (view.getId()) {
			case R.id.id_generator_code_tv:
				// Empty input shakes the field instead of generating anything; the same rule
				// guards the picture button below.
				if (TextUtils.isEmpty(content)) {
					editText.startShakeAnimation();
				} else {
					InputUtils.hideSoftInput(this, editText);
					createQrCode(content);
					createBarCode(content);
				} // else
				break;
			case R.id.id_generator_code_add_portrait_tv:
				if (TextUtils.isEmpty(content)) {
					editText.startShakeAnimation();
				} else {
					InputUtils.hideSoftInput(this, editText);
					// The picture is applied only after the picker returns, using the text in the
					// field at that time.
					Intent intent = SettingsIntents.imagePickIntent();
					SettingsLauncher.startActivityForResultSafely(this, intent, REQUEST_PICK_IMAGE);
				} // else
				break;
			default:
				break;
		} // switch
	} // method

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && null != data) {
			switch (requestCode) {
				case REQUEST_PICK_IMAGE:
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Asks the media store for the picked image's file path; when that column is
					// null, the path is resolved from the URI through UriPathUtils instead.
					Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
					if (null != cursor && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
						String filePath = cursor.getString(columnIndex);
						if (null == filePath) {
							filePath = UriPathUtils.getPath(getApplicationContext(), data.getData());
						} // if
						try {
							cursor.close();
						} catch (Exception e) {
							ExceptionHandler.handleException(e);
						} // try
						// A fresh QR bitmap is made from the current text, so the logo lands on a
						// clean code rather than one carrying an earlier logo. drawLogo then
						// paints into the same bitmap the image view holds.
						Bitmap qrCode = createQrCode(editText.getText().toString());
						// Requested at 80 by 80; if either bitmap is null, the plain QR code stays
						// shown.
						Bitmap logo = BitmapUtils.decodeSampledBitmap(filePath, 80, 80);
						if (null != qrCode && null != logo) {
							drawLogo(qrCode, logo);
						} // if
					} else if (null != cursor) {
						cursor.close();
					} // if
					break;
				default:
					break;
			} // switch
		} // if
	} // method

	/**
	 * 生成条形码
	 */
	private Bitmap createBarCode(String content) {
		Bitmap bitmap = null;
		try {
			// On any exception the image is cleared, an error toast appears and null is returned.
			bitmap = CodeEncoder.encodeBarCode(content, 800, 400);
			barCodeImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			barCodeImageView.setImageBitmap(null);
			ToastUtil.show(R.string.scan_qr_code_bar_error);
			ExceptionHandler.handleException(e);
		} // catch
		return bitmap;
	} // method

	/**
	 * 生成二维码
	 */
	private Bitmap createQrCode(String content) {
		Bitmap bitmap = null;
		try {
			// Unlike the bar code, a failure here clears the image without a toast.
			bitmap = CodeEncoder.encodeQrCode(content, calculateQrSize(content));
			qrCodeImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			qrCodeImageView.setImageBitmap(null);
			ExceptionHandler.handleException(e);
		} // catch
		return bitmap;
	} // method

	/**
	 * 计算二维码大小
	 */
	private int calculateQrSize(String content) {
		int qrSize;
		if (!TextUtils.isEmpty(content)) {
			// The side grows by 10 per character from 400, so 25 characters give 650. Past 60
			// characters it is fixed at 1000, which is also what exactly 60 gives, so the size
			// never jumps.
			int textSize = content.length() * 10;
			qrSize = 400 + textSize;
			if (content.length() > 60) {
				qrSize = 1000;
			} // if
		} else {
			qrSize = 400;
		} // else
		return qrSize;
	} // method

	/**
	 * 绘图
	 */
	private void drawLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
		int w = logoBitmap.getWidth();
		int h = logoBitmap.getHeight();
		// Centres the logo: on a 650 px code an 80 px logo gets offset 285 and covers 285 to 365.
		int offsetWidth = (qrBitmap.getWidth() - w) / 2;
		int offsetHeight = (qrBitmap.getHeight() - h) / 2;
		Rect destRect = new Rect(offsetWidth, offsetHeight, offsetWidth + w, offsetHeight + h);
		Rect srcRect = new Rect(0, 0, w, h);
		Canvas canvas = new Canvas(qrBitmap);
		// The source rect is the whole logo and the destination has the same size, so it is drawn
		// unscaled with no paint.
		canvas.drawBitmap(logoBitmap, srcRect, destRect, null);
	} // method
}
