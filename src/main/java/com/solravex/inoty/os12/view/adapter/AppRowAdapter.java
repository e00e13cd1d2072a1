/*
 * Base RecyclerView adapter for app rows. Subclasses turn an item into ApplicationInfo for the
 * icon and label, and decide what the row's single button does.
 */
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

import java.util.ArrayList;

abstract class AppRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final PackageManager packageManager;
    /**
     * This is the caller's list itself, not a copy, so changes made through add or onButton are
     * seen by whoever passed it in.
     */
    final ArrayList<T> list;
    private final String button;

    AppRowAdapter(Context context, ArrayList<T> list, String button) {
        packageManager = context.getPackageManager();
        this.list = list;
        this.button = button;
    }

    abstract ApplicationInfo getInfo(T item);

    abstract void onButton(int position);

    public void add(T item) {
        list.add(item);
        notifyItemInserted(list.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        TextView btnApp = view.findViewById(R.id.btn_app);
        // Every row of one adapter shows the same label, so it is set once per holder rather than
        // on each bind.
        btnApp.setText(button);
        btnApp.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is created, so after removals
            // a tap still reaches the right item. A row that is mid-removal reports NO_POSITION
            // and is ignored.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onButton(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplicationInfo info = getInfo(list.get(position));
        ((ImageView) holder.itemView.findViewById(R.id.img_icon)).setImageDrawable(info.loadIcon(packageManager));
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(info.loadLabel(packageManager));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
