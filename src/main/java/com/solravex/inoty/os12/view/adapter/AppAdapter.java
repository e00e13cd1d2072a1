package com.solravex.inoty.os12.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.model.AppModel;

import java.util.ArrayList;

/**
 * The apps that are not controls. A row leaves when the listener takes its app.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final PackageManager packageManager;
    private final ArrayList<AppModel> appList;
    private OnClick onClick;

    public interface OnClick {
        boolean onClickDelete(String package_name);
    }

    public AppAdapter(Context context, ArrayList<AppModel> appList) {
        packageManager = context.getPackageManager();
        this.appList = appList;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void add(String package_name) {
        try {
            appList.add(new AppModel(packageManager.getApplicationInfo(package_name, 0), false));
            notifyItemInserted(appList.size() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(parent, "Add");
        holder.btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION
                        && onClick.onClickDelete(appList.get(position).getApplicationInfo().packageName)) {
                    appList.remove(position);
                    notifyItemRemoved(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(appList.get(position).getApplicationInfo(), packageManager);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * An app row, AppControlsAdapter's too: icon, name and button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView btnApp;

        ViewHolder(ViewGroup parent, String action) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
            btnApp = (TextView) itemView.findViewById(R.id.btn_app);
            btnApp.setText(action);
        }

        void bind(ApplicationInfo info, PackageManager packageManager) {
            ((ImageView) itemView.findViewById(R.id.img_icon)).setImageDrawable(info.loadIcon(packageManager));
            ((TextView) itemView.findViewById(R.id.txt_name)).setText(info.loadLabel(packageManager));
        }
    }
}
