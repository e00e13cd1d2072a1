package com.solravex.inoty.os12.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The control apps, by package name. A row's button takes it out of the given list, then tells
 * the listener its position and package.
 */
public class AppControlsAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final PackageManager packageManager;
    private final ArrayList<String> appListControls;
    private OnClick onClick;

    public interface OnClick {
        void onClickDelete(int position, String package_name);
    }

    public AppControlsAdapter(Context context, ArrayList<String> appListControls) {
        packageManager = context.getPackageManager();
        this.appListControls = appListControls;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void add(String package_name) {
        appListControls.add(package_name);
        notifyItemInserted(appListControls.size() - 1);
    }

    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AppAdapter.ViewHolder holder = new AppAdapter.ViewHolder(parent, "Remove");
        holder.btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    String package_name = appListControls.remove(position);
                    notifyItemRemoved(position);
                    onClick.onClickDelete(position, package_name);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AppAdapter.ViewHolder holder, int position) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = appListControls.get(position);
        try {
            info = packageManager.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An app uninstalled since it was stored shows by its package name.
        }
        holder.bind(info, packageManager);
    }

    @Override
    public int getItemCount() {
        return appListControls.size();
    }
}
