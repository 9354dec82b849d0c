/*
 * Builds the cooperation page. It shows a slanted invitation text filled with the app name twice
 * and a contact email, plus an underlined donate link that opens a dialog with four payment
 * choices. Each choice first dismisses the dialog, then goes either to Alipay with a payment id or
 * to WeChat with a bundled image. Both paths check that the target app is installed and show a
 * failure toast when it is not. The WeChat path writes the image to a timestamped PNG in the app
 * directory and hands that path over.
 */
package com.renmerel.kit.about;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.resids.AlipayDonate;
import com.renmerel.kit.resids.ImageFiles;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.FileUtils;
import com.renmerel.kit.library.util.packages.PackageUtils;

import java.io.File;
import java.io.InputStream;

public class CooperationFragment extends BaseMessageFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    @Override
    protected void initViews(View view) {

        TextView textView = view.findViewById(R.id.id_join_cooperation_content);
        // A negative skew slants the glyphs rightward for a faux-italic look; -0.2 slants further
        // than the donate link's -0.1.
        textView.getPaint()
                .setTextSkewX(-0.2f);
        String appName = getString(R.string.app_name);
        String email = getString(R.string.library_email);
        // The format string gets three arguments in this order: app name, app name again, then
        // email, so its placeholders must follow that order.
        String content = String.format(getString(R.string.join_cooperation_content), appName, appName, email);
        textView.setText(content);

        final TextView donateView = view.findViewById(R.id.id_join_cooperation_content2);
        donateView.getPaint()
                .setTextSkewX(-0.1f);
        donateView.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
        donateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached, when getActivity returns
                // null; in that case no dialog opens.
                if (getActivity() != null) {
                    showDonateDialog(getActivity());
                }
            }
        });
    }

    private void showDonateDialog(final Activity activity) {
        // The four click handlers capture this dialog, so each one can close it before starting
        // its payment flow.
        final Dialog dialog = new Dialog(activity, R.style.QR_Dialog_Theme);
        final View view = activity.getLayoutInflater()
                .inflate(R.layout.dialog_donate, null);

        view.findViewById(R.id.id_donate_alipay_fixed)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        donateByAlipay(activity, "YOUR_ALIPAY_QR_CODE_FIXED");
                    }
                });

        view.findViewById(R.id.id_donate_alipay_will)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        donateByAlipay(activity, "YOUR_ALIPAY_QR_CODE_WILL");
                    }
                });

        view.findViewById(R.id.id_donate_we_chat_pay_fixed)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        donateByWeChat(activity, R.raw.pay_we_chat_fixed, "donate_fixed");
                    }
                });

        view.findViewById(R.id.id_donate_we_chat_pay_will)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        donateByWeChat(activity, R.raw.pay_we_chat_will, "donate_will");
                    }
                });
        // The content is attached only after every listener is wired, and then the dialog is
        // shown.
        dialog.setContentView(view);
        dialog.show();
    }

    private void donateByAlipay(Activity activity, String payId) {
        // Alipay is launched only when its package is installed; otherwise the user only sees a
        // failure toast.
        if (PackageUtils.isPackageInstalled(activity, AlipayDonate.getAlipayPackage())) {
            AlipayDonate.startDonate(activity, payId);
        } else {
            ToastUtil.show(R.string.setting_donate_ali_pay_failure);
        }
    }

    private void donateByWeChat(Activity activity, int resId, String name) {
        if (PackageUtils.isPackageInstalled(activity, ImageFiles.getWeChatPackage())) {
            InputStream is = getResources().openRawResource(resId);
            // With name "donate_fixed" at millis 1000, this yields appDir/donate_fixed1000.png, so
            // each save gets a new file instead of overwriting an earlier one.
            String path = FileUtils.getAppDirectory() + File.separator + name + System.currentTimeMillis() + ".png";
            // The image must be decoded and written before openInWeChat, because that call
            // receives only the path.
            ImageFiles.saveBitmap(path, BitmapFactory.decodeStream(is));
            try {
                is.close();
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
            ImageFiles.openInWeChat(activity, path);
        } else {
            ToastUtil.show(R.string.setting_donate_we_chat_pay_failure);
        }
    }
}
