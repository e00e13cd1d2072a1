/*
 * Lists apps that are not controls, each row with an "Add" button. A tap hands the package name to
 * the listener and drops the row only when the listener returns true, while add puts an app back
 * by package name.
 */
package com.solravex.inoty.os12.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solravex.inoty.os12.model.AppModel;

import java.util.ArrayList;

/**
 * The apps that are not controls; a row leaves when the listener takes it.
 */
public class AppAdapter extends AppRowAdapter<AppModel> {
    /**
     * Must be set before any row's button is tapped, because onButton calls it without a null
     * check.
     */
    private OnClick onClick;

    public interface OnClick {
        boolean onClickAdd(String package_name);
    }

    public AppAdapter(Context context, ArrayList<AppModel> appList) {
        super(context, appList, "Add");
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void add(String package_name) {
        try {
            // A package that is no longer installed is printed and skipped, so no row appears for
            // it.
            add(new AppModel(packageManager.getApplicationInfo(package_name, 0), false));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    ApplicationInfo getInfo(AppModel app) {
        return app.getApplicationInfo();
    }

    @Override
    void onButton(int position) {
        if (onClick.onClickAdd(list.get(position).getApplicationInfo().packageName)) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }
}
