/*
 * Asks for runtime permissions through the Android API. Permissions already held are granted at
 * once; the others are requested by a headless fragment, optionally after a dialog that names each
 * one, and the answer goes to the callback: onGranted when all are granted, else onDenied with the
 * denied ones.
 */
package com.renmerel.kit.library.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    /**
     * The tag under which the headless RequestFragment is added to the activity.
     */
    static final String FRAGMENT_TAG = "permission_request";
    /**
     * This code is passed to requestPermissions and checked in onRequestPermissionsResult, so
     * results of any other request are ignored.
     */
    private static final int REQUEST_CODE = 0x7e1;

    private final Activity activity;
    private boolean showDialog;
    private String title;
    private String content;
    /**
     * Starts as an empty list, so request on a builder without setPermissions answers onGranted
     * with an empty array. A list passed to setPermissions must not be null, because request
     * iterates it.
     */
    private List<PermissionItem> permissions = new ArrayList<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry point of the chain: each setter returns this, and request ends the chain.
     */
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public PermissionRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionRequest setPermissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        StringBuilder labels = new StringBuilder();
        for (PermissionItem item : permissions) {
            // Below API 23 nothing is added to missing, so every listed permission is reported
            // granted; on those versions permissions are granted at install.
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
                // Each missing permission's label goes on its own bulleted line after the content
                // text of the dialog.
                labels.append("\n· ").append(item.label);
            }
        }
        if (missing.isEmpty()) {
            // onGranted receives every listed permission, not only the ones that were checked.
            callback.onGranted(allPermissions());
            return;
        }
        if (!showDialog) {
            requestMissing(missing, callback);
            return;
        }
        // The dialog cannot be cancelled and has only OK, so the callback is answered only after
        // OK leads to requestMissing.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage((content == null ? "" : content) + labels)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestMissing(missing, callback);
                    }
                })
                .show();
    }

    /**
     * Permission names in the order of the list, as handed to onGranted.
     */
    private String[] allPermissions() {
        String[] all = new String[permissions.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = permissions.get(i).permission;
        }
        return all;
    }

    private void requestMissing(List<String> missing, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        // The fragment's fields are filled before it is added, because its onCreate reads them.
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // On success the callback gets the full list, the same as when nothing was missing.
        fragment.granted = allPermissions();
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Requests the permissions once it is attached and hands the result on, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Null only when the system rebuilt the fragment itself rather than requestMissing
         * creating it.
         */
        String[] permissions;
        String[] granted;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request starts as soon as the fragment is created in its activity.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // Without a callback there is no one to answer, so the result is dropped.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // A name with no matching result counts as denied. For example, names [A, B] with
                // results [GRANTED] give denied [B]; an empty results array denies every name.
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            // The fragment is removed before the callback runs.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onGranted(granted);
            } else {
                callback.onDenied(denied.toArray(new String[0]));
            }
        }
    }
}
