/*
 * Binds each AppInfo in a list to a card row in a RecyclerView and connects the card's buttons to
 * actions on that app. onCreateViewHolder inflates the row layout once per holder, and the holder
 * looks up its views. onBindViewHolder then fills those views and sets new click listeners every
 * time a position is bound. Extraction runs in an ExtractApkTask, while sharing extracts on the
 * calling thread and then opens a chooser. Uninstalling and app details go to system screens, and
 * tapping the card launches the app. The list and the Activity are shared with the caller for the
 * adapter's whole life.
 */
package com.renmerel.kit.activity.app.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.AppListFragment;
import com.renmerel.kit.activity.app.b.AppInfo;
import com.renmerel.kit.activity.app.b.AppUtils;
import com.renmerel.kit.activity.app.c.ExtractApkTask;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.PackageSignatureUtils;
import com.renmerel.kit.library.util.SettingsLauncher;

import java.util.List;

/**
 * 应用适配器类
 *
 */
public class AppManagerAdapter extends RecyclerView.Adapter<AppManagerAdapter.AppViewHolder> {

    /**
     * This is the caller's own list, not a copy, so changes made by the caller or by clear() are
     * visible to both sides. After changing it, a notify method must be called so the RecyclerView
     * stays in step.
     */
    private List<AppInfo> apps;
    /**
     * Used for string resources, package lookups, and starting or finishing screens; every click
     * handler below reaches it.
     */
    private Activity activity;

    public AppManagerAdapter(List<AppInfo> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * 清空数据项
     */
    public void clear() {
        // Empties the shared list in place, then tells the RecyclerView to rebind everything;
        // without the notify call the view would still show rows for positions that no longer
        // exist.
        apps.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        // The listeners below capture info, not position, so a click acts on the app that was
        // shown when this row was last bound.
        final AppInfo info = apps.get(position);
        //添加或修改app名称
        holder.title.setText(info.getName());
        //添加或修改app的包名
        holder.pkgName.setText(activity.getString(R.string.app_manager_item_pkg, info.getPkgName()));
        //添加或修改图标
        holder.logo.setImageDrawable(info.getIcon());
        //签名
        String signature = PackageSignatureUtils.getPackageSignature(activity, info.getPkgName());
        // The signature text is looked up from the package name each time the row is bound.
        holder.signature.setText(activity.getString(R.string.app_manager_item_signature, signature));
        //添加或修改版本号：
        holder.version.setText(activity.getString(R.string.app_manager_item_version, info.getVersion()));
        //size;
        holder.apkSize.setText(info.getSizeText());

        //首次安装时间;
        holder.installTime.setText(activity.getString(R.string.app_manager_item_install_time,
                info.getFirstInstallTimeText()));
        //更新时间;
        holder.updateTime.setText(activity.getString(R.string.app_manager_item_update_time,
                info.getUpdateInstallTimeText()));

        //抽取按钮
        holder.extractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showLong(activity.getResources().getString(
                        R.string.app_manager_extract_apk_ing_toast, info.getName()));
                // A new task is created on every click because an AsyncTask instance can execute
                // only once; the toast above shows before the work starts, and the task shows its
                // own result toast.
                ExtractApkTask task = new ExtractApkTask(info);
                task.execute();
            }
        });

        //分享按钮
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the APK to the same path that getExtractFile computes on the next line,
                // so both calls point at the same name_version.apk file.
                AppUtils.extractApk(info);
                Intent shareIntent = AppUtils.createShareIntent(AppUtils.getExtractFile(info));
                activity.startActivity(Intent.createChooser(shareIntent,
                        String.format(activity.getResources().getString(R.string.app_manager_share_apk_title), info.getName())));
            }
        });

        //卸载按钮
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用系统卸载界面，并返回卸载结果
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                // The package: scheme Uri tells the system uninstall screen which app to remove.
                intent.setData(Uri.parse("package:" + info.getPkgName()));
                // EXTRA_RETURN_RESULT asks the system screen to report the outcome, which arrives
                // in the Activity's onActivityResult under request code 100.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                activity.startActivityForResult(intent, AppListFragment.REQUEST_UNINSTALL);
            }
        });

        //系统详情按钮
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system settings page for this package through SettingsLauncher.
                SettingsLauncher.openAppDetailsSettings(activity, info.getPkgName(), 0);
            }
        });

        //应用卡片点击事件
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //点击本应用自身时关闭当前界面
                    if (TextUtils.equals(info.getPkgName(), activity.getPackageName())) {
                        activity.finish();
                    } else {
                        // getLaunchIntentForPackage returns null for a package with no launchable
                        // activity. A NullPointerException thrown anywhere in this try block goes
                        // to ExceptionHandler and a failure toast instead of crashing.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(info.getPkgName());
                        activity.startActivity(intent);
                    }
                } catch (NullPointerException e) {
                    ExceptionHandler.handleException(e);
                    ToastUtil.show(R.string.app_manager_start_apk_failure);
                }
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the actual attaching to the RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_app_manager, parent, false);
        return new AppViewHolder(rootView);
    }

    /**
     * Caches the row's view references so binding does not search the view tree again; each ID
     * must exist in item_app_manager, or findViewById leaves that field null.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        // App名称
        TextView title;
        // App包名
        TextView pkgName;
        // appSize
        TextView apkSize;
        // 签名
        TextView signature;
        // App版本号
        TextView version;
        //首次安装时间
        TextView installTime;
        //更新时间
        TextView updateTime;
        // App图标
        ImageView logo;
        //抽取按钮
        Button extractButton;
        //分享按钮
        Button shareButton;
        //卸载按钮
        Button uninstallButton;
        //系统详情按钮
        Button detailButton;
        //应用卡片
        RelativeLayout card;

        AppViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_app_manager_app_title);
            pkgName = (TextView) itemView.findViewById(R.id.id_app_manager_pkg_name);
            signature = (TextView) itemView.findViewById(R.id.id_app_manager_signature);
            version = (TextView) itemView.findViewById(R.id.id_app_manager_version);
            apkSize = (TextView) itemView.findViewById(R.id.id_app_manager_apk_size);
            installTime = (TextView) itemView.findViewById(R.id.id_app_manager_install_time);
            updateTime = (TextView) itemView.findViewById(R.id.id_app_manager_update_time);
            logo = (ImageView) itemView.findViewById(R.id.id_app_manager_logo_image);
            extractButton = (Button) itemView.findViewById(R.id.id_app_manager_extract_btn);
            shareButton = (Button) itemView.findViewById(R.id.id_app_manager_share_btn);
            uninstallButton = (Button) itemView.findViewById(R.id.id_app_manager_uninstall_btn);
            detailButton = (Button) itemView.findViewById(R.id.id_app_manager_detail_btn);
            card = (RelativeLayout) itemView.findViewById(R.id.app_card);
        }
    }

}
