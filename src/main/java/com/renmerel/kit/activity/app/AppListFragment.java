/*
 * Lists installed applications in a RecyclerView, showing either third-party or system apps
 * depending on the tab title the fragment was created with. initViews sets up the list, picks that
 * mode, makes sure the extract directory exists and starts a LoadAppsTask. The task replaces the
 * shared apps list, then queries and sorts packages off the main thread using the sort index
 * stored in FinancePrefs, and filters and wraps them as AppInfo. Back on the main thread it
 * attaches a new AppManagerAdapter over the result. The host activity may call loadApps again to
 * rebuild the list.
 */
package com.renmerel.kit.activity.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.a.AppManagerAdapter;
import com.renmerel.kit.activity.app.b.AppInfo;
import com.renmerel.kit.activity.app.b.AppUtils;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.home2.FinancePrefs;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListFragment extends BaseMessageFragment {

    /**
     * Request code that AppManagerActivity checks in onActivityResult, reloading every list when
     * the uninstall returns RESULT_OK.
     */
    public static final int REQUEST_UNINSTALL = 100;
    private RecyclerView recyclerView;
    /**
     * Each LoadAppsTask reassigns this to a fresh list, fills it on the background thread and
     * hands it to the adapter in onPostExecute.
     */
    private List<AppInfo> apps;
    /**
     * False shows third-party apps and true shows system apps; a list never shows both.
     */
    private boolean showSystemApps = false;
    /**
     * Cached in initViews because the background task needs its package manager and onPostExecute
     * needs a context for the adapter.
     */
    private Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initViews(View view) {
        activity = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.id_common_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Must run before loadApps, because the task reads showSystemApps while filtering.
        updateSystemFlag();
        // load apps
        ensureAppDirectory();
        loadApps();
    }

    private void updateSystemFlag() {
        // message is the tab title passed in by the host. The app-manager title selects
        // third-party apps, the system-app tab title selects system apps, and any other text keeps
        // the default false.
        if (TextUtils.equals(message, getResources().getString(R.string.app_manager_title_text)))
            showSystemApps = false;
        else if (TextUtils.equals(message, getResources().getString(R.string.app_manager_tab_system_app)))
            showSystemApps = true;
    }

    public void loadApps() {
        // Each call starts a new task, and the visible list is swapped only when that task
        // finishes.
        new LoadAppsTask().execute();
    }

    private class LoadAppsTask extends AsyncTask<Void, String, Void> {

        /**
         * This load's own list: a load still running when a new one starts never adds to it.
         */
        private final List<AppInfo> apps = new ArrayList<>();

        private LoadAppsTask() {
            // package info
            AppListFragment.this.apps = apps;
        }

        // Get apps info in the background
        @Override
        protected Void doInBackground(Void... params) {
            final PackageManager pm = activity.getPackageManager();

            // Label, icon, flags, version and directories all come from each package's PackageInfo
            // and applicationInfo.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);

            // The stored index picks the order: 1 by size, 2 by first install, 3 by last update,
            // and anything else, including 0, by name.
            switch (FinancePrefs.getInstance(FinancePrefs.class).getAppManagerSort()) {
                default:
                    Collections.sort(packages, new Comparator() {
                        @Override
                        public int compare(Object e1, Object e2) {
                            return compareByLabel((android.content.pm.PackageInfo) e1, (android.content.pm.PackageInfo) e2);
                        }

                        public int compareByLabel(android.content.pm.PackageInfo o1, android.content.pm.PackageInfo o2) {
                            // Sorts A to Z by visible label, ignoring case: both labels are
                            // lowercased, so "maps" and "Music" compare as "maps" < "music".
                            return (pm.getApplicationLabel(o1.applicationInfo).toString().toLowerCase().compareTo(pm.getApplicationLabel(o2.applicationInfo).toString().toLowerCase()));
                        }

                    });
                    break;
                case 1:
                    Collections.sort(packages, new Comparator() {
                        @Override
                        public int compare(Object e1, Object e2) {
                            return compareBySize((android.content.pm.PackageInfo) e1, (android.content.pm.PackageInfo) e2);
                        }

                        public int compareBySize(android.content.pm.PackageInfo o1, android.content.pm.PackageInfo o2) {
                            // Size is the length of the APK file at sourceDir, largest first.
                            // File.length() returns 0 when the file cannot be read, so such
                            // packages sort last.
                            Long size1 = new File(o1.applicationInfo.sourceDir).length();
                            Long size2 = new File(o2.applicationInfo.sourceDir).length();
                            return (size2.compareTo(size1));
                        }
                    });
                    break;
                case 2:
                    Collections.sort(packages, new Comparator() {
                        @Override
                        public int compare(Object e1, Object e2) {
                            return compareByInstallTime((android.content.pm.PackageInfo) e1, (android.content.pm.PackageInfo) e2);
                        }

                        public int compareByInstallTime(android.content.pm.PackageInfo o1, android.content.pm.PackageInfo o2) {
                            // Timestamps are compared as decimal strings, newest first. With equal
                            // digit counts this matches numeric order, e.g. "1700" comes before
                            // "1600".
                            return (Long.toString(o2.firstInstallTime).compareTo(Long.toString(o1.firstInstallTime)));
                        }
                    });
                    break;
                case 3:
                    Collections.sort(packages, new Comparator() {
                        @Override
                        public int compare(Object e1, Object e2) {
                            return compareByUpdateTime((android.content.pm.PackageInfo) e1, (android.content.pm.PackageInfo) e2);
                        }

                        public int compareByUpdateTime(android.content.pm.PackageInfo o1, android.content.pm.PackageInfo o2) {
                            // The same string comparison as above, applied to lastUpdateTime.
                            return (Long.toString(o2.lastUpdateTime).compareTo(Long.toString(o1.lastUpdateTime)));
                        }
                    });
                    break;
            }

            for (PackageInfo packageInfo : packages) {
                // Packages with an empty label or package name are skipped. The FLAG_SYSTEM bit
                // then decides the group, and only the group matching showSystemApps is kept.
                if (!pm.getApplicationLabel(packageInfo.applicationInfo).equals("") && !packageInfo.packageName.equals("")) {
                    // Third party apps
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        if (!showSystemApps) {
                            try {
                                // Loading the icon can exhaust memory. On OutOfMemoryError the
                                // entry is rebuilt with the default logo, so the app still
                                // appears.
                                AppInfo curApp = new AppInfo(pm.getApplicationLabel(packageInfo.applicationInfo).toString(), packageInfo.packageName,
                                        packageInfo.versionName, packageInfo.applicationInfo.sourceDir, packageInfo.applicationInfo.dataDir,
                                        pm.getApplicationIcon(packageInfo.applicationInfo), false, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                                apps.add(curApp);
                            }
                            catch (OutOfMemoryError e) {
                                AppInfo curApp = new AppInfo(pm.getApplicationLabel(packageInfo.applicationInfo).toString(), packageInfo.packageName,
                                        packageInfo.versionName, packageInfo.applicationInfo.sourceDir, packageInfo.applicationInfo.dataDir,
                                        getResources().getDrawable(R.mipmap.icon_app_default_logo), false, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                                apps.add(curApp);
                            }
                            catch (Exception e) {
                                // Any other failure is reported to ExceptionHandler, and that
                                // package is left out of the list.
                                ExceptionHandler.handleException(e);
                            }
                        }
                    }
                    // system apps
                    else {
                        // System apps are kept only when showSystemApps is true, and they are
                        // built with the system flag set to true.
                        if (showSystemApps) {
                            try {
                                AppInfo curApp = new AppInfo(pm.getApplicationLabel(packageInfo.applicationInfo).toString(), packageInfo.packageName,
                                        packageInfo.versionName, packageInfo.applicationInfo.sourceDir, packageInfo.applicationInfo.dataDir,
                                        pm.getApplicationIcon(packageInfo.applicationInfo), true, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                                apps.add(curApp);
                            }
                            catch (OutOfMemoryError e) {
                                AppInfo curApp = new AppInfo(pm.getApplicationLabel(packageInfo.applicationInfo).toString(), packageInfo.packageName,
                                        packageInfo.versionName, packageInfo.applicationInfo.sourceDir, packageInfo.applicationInfo.dataDir,
                                        getResources().getDrawable(R.mipmap.icon_app_default_logo), true, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                                apps.add(curApp);
                            }
                            catch (Exception e) {
                                ExceptionHandler.handleException(e);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        // show the gathered apps in the list

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground. A new adapter replaces the old one
            // rather than notifying it, because apps now refers to a different list.
            AppManagerAdapter adapter = new AppManagerAdapter(apps, activity);
            recyclerView.setAdapter(adapter);
        }
    }

    private void ensureAppDirectory() {
        // Creates AppUtils.getExtractDir() if it is absent. mkdir makes only the last path
        // element, so its parent must already exist.
        File dir = AppUtils.getExtractDir();
        if (!dir.exists())
            dir.mkdir();
    }
}
