/*
 * Lists control apps by package name, each row with a "Remove" button. Rows are resolved to
 * ApplicationInfo at bind time, and a tap removes the row before the listener is told.
 */
package com.solravex.inoty.os12.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The control apps, by package name; a row's button takes it out of the list.
 */
public class AppControlsAdapter extends AppRowAdapter<String> {
    private OnClick onClick;

    public interface OnClick {
        void onClickDelete(int position, String package_name);
    }

    public AppControlsAdapter(Context context, ArrayList<String> appListControls) {
        super(context, appListControls, "Remove");
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    ApplicationInfo getInfo(String package_name) {
        try {
            return packageManager.getApplicationInfo(package_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled app shows its package name.
            ApplicationInfo info = new ApplicationInfo();
            info.packageName = package_name;
            return info;
        }
    }

    @Override
    void onButton(int position) {
        // The row always leaves the list and the screen first. The listener then gets the position
        // it had, which matches the index AppPref.remove takes while this list mirrors the stored
        // order.
        String package_name = list.remove(position);
        notifyItemRemoved(position);
        onClick.onClickDelete(position, package_name);
    }
}
