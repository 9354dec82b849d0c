/*
 * Base menu page that turns taps on menu items into actions and offers helpers that build the
 * page's section adapters. createMenuAdapter registers the fragment as the item listener, so every
 * tap arrives in onItemClick. That method requests the item's permissions first when it has any,
 * then hands the item's action to dispatchAction. Each action either launches the item's intent,
 * shows a donate, info or accessibility dialog, stores a task tag before opening developer
 * settings, or switches the HomeActivity tab.
 */
package com.renmerel.kit.fragment;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.renmerel.kit.DevApplication;
import com.renmerel.kit.HomeActivity;
import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.device.DeviceInfo;
import com.renmerel.kit.accessibility.devtask.DevTagProvider;
import com.renmerel.kit.resids.AlipayDonate;
import com.renmerel.kit.resids.ImageFiles;
import com.renmerel.kit.home.section.BannerSectionAdapter;
import com.renmerel.kit.home.section.ItemSectionAdapter;
import com.renmerel.kit.home.section.TitleSectionAdapter;
import com.renmerel.kit.library.banner.listener.BannerClickListener;
import com.renmerel.kit.library.init.stat.StatInitializer;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ClipboardUtils;
import com.renmerel.kit.library.util.DeveloperOptionsUtils;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.FileUtils;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.packages.PackageUtils;
import com.renmerel.kit.library.util.permission.PermissionCallback;
import com.renmerel.kit.library.util.permission.PermissionRequest;
import com.renmerel.kit.menu.model.MenuItem;
import com.renmerel.kit.menu.model.MenuItemClickListener;
import com.renmerel.kit.menu.model.MenuItemData;
import com.renmerel.kit.share.util.ShareHelper;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Menu page fragment
 */

public abstract class MenuPageFragment extends BaseMessageFragment implements MenuItemClickListener {
    /**
     * Computed when the fragment object is constructed, before any activity is attached, which is
     * why getDimensionOffset resolves it through the application context.
     */
    private final int itemMargin = getDimensionOffset(R.dimen.section_item_vertical_margin);

    @Override
    public void onItemClick(View v, final MenuItem menuItem) {
        final MenuItemData.ItemAction action = menuItem.getAction();
        // Items without an action ignore taps.
        if (action != null) {
            if (menuItem.hasPermissions()) {
                // The action runs only from onGranted; on denial the result is logged and nothing
                // else happens.
                PermissionRequest.with(getActivity())
                        .setShowDialog(false)
                        .setPermissions(menuItem.getPermissions())
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(@NonNull String[] permissions) {
                                SmartLog.debug("permission granted");
                                dispatchAction(action, menuItem);
                            }

                            @Override
                            public void onDenied(@NonNull String[] permissions) {
                                SmartLog.debug("permission denied");
                            }
                        });
            } else {
                // On this path any exception from dispatchAction is handed to ExceptionHandler and
                // reported as a stat event with id "20000" and the exception message, so a failing
                // action does not propagate out of the click.
                try {
                    dispatchAction(action, menuItem);
                } catch (Exception e) {
                    ExceptionHandler.handleException(e);
                    StatInitializer.getInstance(StatInitializer.class).onEvent(getActivity(), "20000", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View v, MenuItem menuItem) {
    }

    /**
     * Assumes a non-null action, which onItemClick checks before calling.
     */
    private void dispatchAction(MenuItemData.ItemAction action, MenuItem menuItem) {
        switch (action) {
            case Donate:
                showDonateDialog();
                break;

            case DialogShowInfo:
                showInfoDialog(menuItem);
                break;

            case CommonIntent:
                SettingsLauncher.startActivitySafely(getActivity(), menuItem.getIntent());
                break;

            // Launched the same way as CommonIntent.
            case CommonWebView:
                SettingsLauncher.startActivitySafely(getActivity(), menuItem.getIntent());
                break;

            case AccessibilityIntent:
                // If accessibility is required but the service is off, the user gets a dialog
                // about enabling it instead of the intent.
                if (menuItem.isAccessibilityRequired() && !menuItem.isAccessibilityEnabled()) {
                    showAccessibilityDialog();
                } else {
                    SettingsLauncher.startActivitySafely(getActivity(), menuItem.getIntent());
                }
                break;

            case AccessibilityAndDevIntent:
                // Checks run in order: accessibility first, then developer options. With developer
                // options off, a toast explains it and the item's intent is opened so the user can
                // enable them; asAccessibilityAndDevIntent always sets that intent to the
                // development settings intent.
                if (menuItem.isAccessibilityRequired() && !menuItem.isAccessibilityEnabled()) {
                    showAccessibilityDialog();
                } else if (menuItem.isDevModeRequired() && !DeveloperOptionsUtils.isDevelopmentSettingsEnabled(getActivity())) {
                    ToastUtil.show(R.string.ab_need_open_dev_toast);
                    SettingsLauncher.startActivitySafely(getActivity(), menuItem.getIntent());
                } else {
                    // Both checks passed: the item's command becomes the current tag in the shared
                    // DevTagProvider before the development settings screen is opened.
                    DevTagProvider.getInstance(DevTagProvider.class)
                            .setCurrentTag(menuItem.getAccessibilityCommand());
                    SettingsLauncher.openDevelopmentSettings(getActivity());
                }
                break;

            case ExchangeTab:
                FragmentActivity contextActivity = getActivity();
                // Tab switching only happens when hosted by HomeActivity; under any other
                // activity, or with none attached, the tap does nothing.
                if (contextActivity instanceof HomeActivity) {
                    ((HomeActivity) contextActivity).setCurrentPage(menuItem.getTabIndex(), true);
                }
                break;
        }
    }

    private void showDonateDialog() {
        // Each button dismisses the dialog before acting, so the dialog does not stay open behind
        // whatever comes next.
        final Dialog dialog = new Dialog(getActivity(), R.style.QR_Dialog_Theme);
        final View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_donate, null);
        content.findViewById(R.id.id_donate_alipay_fixed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                donateByAlipay("ALIPAY_QR_CODE_FIXED");
            }
        });
        content.findViewById(R.id.id_donate_alipay_will).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                donateByAlipay("ALIPAY_QR_CODE_WILL");
            }
        });
        content.findViewById(R.id.id_donate_we_chat_pay_fixed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveQrCodeAndShare(R.raw.pay_we_chat_fixed, "donate_fixed");
            }
        });
        content.findViewById(R.id.id_donate_we_chat_pay_will).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveQrCodeAndShare(R.raw.pay_we_chat_will, "donate_will");
            }
        });

        dialog.setContentView(content);
        dialog.show();
    }

    private void donateByAlipay(String payCode) {
        // Donation needs the package reported by AlipayDonate to be installed; otherwise only a
        // failure toast is shown.
        if (PackageUtils.isPackageInstalled(getActivity(), AlipayDonate.getAlipayPackage())) {
            AlipayDonate.startDonate(getActivity(), payCode);
        } else {
            ToastUtil.show(R.string.setting_donate_ali_pay_failure);
        }
    }

    /**
     * Copies a raw image resource to a file in the app directory and shares that file, but only
     * when the package from ImageFiles.getWeChatPackage is installed.
     */
    private void saveQrCodeAndShare(int drawableRes, String fileName) {
        if (PackageUtils.isPackageInstalled(getActivity(), ImageFiles.getWeChatPackage())) {
            InputStream in = getResources().openRawResource(drawableRes);
            // The time suffix keeps names unique across taps, e.g. fileName donate_fixed at time
            // 12345 gives <app dir>/donate_fixed12345.png.
            String path = FileUtils.getAppDirectory() + File.separator + fileName + System.currentTimeMillis() + ".png";
            ImageFiles.saveBitmap(path, BitmapFactory.decodeStream(in));

            ImageFiles.openInWeChat(getActivity(), path);
        } else {
            ToastUtil.show(R.string.setting_donate_we_chat_pay_failure);
        }
    }

    private void showInfoDialog(final MenuItem menuItem) {
        // The dialog text comes from the item's info category, and the same string is what the
        // share and copy buttons use.
        String info = DeviceInfo.getInfo(menuItem.getAccessibilityInfo(), getActivity());
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.title(menuItem.getTitle())
                .content(info)
                .titleTextSize(18)
                .contentTextSize(16)
                .btnTextSize(new float[]{18, 18})
                .btnText(new String[]{getString(R.string.library_dialog_share), getString(R.string.library_dialog_copy)})
                .cornerRadius(5)
                .show();
        // Listeners are passed in the same order as the button labels above: share first, copy
        // second.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                              @Override
                              public void onBtnClick() {
                                  dialog.dismiss();
                                  ShareHelper.shareText(getActivity(), info);
                              }
                          },

                          new OnBtnClickL() {
                              @Override
                              public void onBtnClick() {
                                  dialog.dismiss();
                                  ClipboardUtils.copyToClipboard(info, true);
                              }
                          }});
    }

    private void showAccessibilityDialog() {
        // The service name is filled into both the title and the body text.
        final String serviceName = getString(R.string.accessibility_service_name);
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.title(getString(R.string.ab_accessibility_dialog_title, serviceName))
                .content(getString(R.string.ab_accessibility_dialog_content, serviceName))
                .btnNum(1)
                .titleTextSize(18)
                .contentTextSize(16)
                .btnText(new String[]{getString(R.string.ab_accessibility_dialog_goto_set)})
                .btnTextColor(new int[] {getResources().getColor(R.color.common_blue)})
                .btnTextSize(new float[]{18})
                .cornerRadius(5)
                .show();
        // The single button dismisses the dialog and opens the system accessibility settings.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                SettingsLauncher.openAccessibilitySettings(getActivity());
            }
        }});
    }

    /**
     * Each title section gets its own new layout object.
     */
    protected TitleSectionAdapter createTitleAdapter(String title) {
        SingleLayoutHelper singleLayout = new SingleLayoutHelper();
        return new TitleSectionAdapter(getContext(), singleLayout, title);
    }

    /**
     * Same as createTitleAdapter, except that tapping the title opens the accessibility settings.
     */
    protected TitleSectionAdapter createLinkAdapter(String title) {
        SingleLayoutHelper singleLayout = new SingleLayoutHelper();
        TitleSectionAdapter linkAdapter = new TitleSectionAdapter(getContext(), singleLayout,
                title);
        linkAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsLauncher.startActivitySafely(
                        getActivity(), SettingsIntents.accessibilitySettingsIntent());
            }
        });

        return linkAdapter;
    }

    /**
     * Registers this fragment as the item listener, which is how menu taps reach onItemClick.
     */
    protected ItemSectionAdapter createMenuAdapter(List<MenuItem> menuItems) {
        GridLayoutHelper itemLayout = new GridLayoutHelper(4);
        itemLayout.setAutoExpand(false);
        itemLayout.setVGap(itemMargin);
        itemLayout.setHGap(itemMargin);
        ItemSectionAdapter itemAdapter = new ItemSectionAdapter(getContext(), itemLayout);
        itemAdapter.setItems(menuItems);
        itemAdapter.setListener(this);

        return itemAdapter;
    }

    /**
     * The banner lists and click listener go straight to the adapter; this helper only adds a new
     * layout object.
     */
    protected BannerSectionAdapter createBannerAdapter(List<?> banners, List<String> bannerTitles, BannerClickListener bannerClickListener) {
        SingleLayoutHelper bannerLayout = new SingleLayoutHelper();
        return new BannerSectionAdapter(
                getContext(), bannerLayout, banners, bannerTitles, bannerClickListener);
    }

    private int getDimensionOffset(@DimenRes int dimenRes) {
        return DevApplication.getAppContext().getResources().getDimensionPixelOffset(dimenRes);
    }
}
