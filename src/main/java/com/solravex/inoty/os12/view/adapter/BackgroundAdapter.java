/*
 * Grid of background pictures, read by file name from the assets "background" folder, with a check
 * mark on at most one cell.
 */
package com.solravex.inoty.os12.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solravex.inoty.os12.R;

import java.io.IOException;
import java.io.InputStream;

public class BackgroundAdapter extends ArrayAdapter<String> {
    /**
     * -1 marks no cell. setPositionCheck redraws every cell so the old mark clears.
     */
    private int positionCheck = -1;

    public BackgroundAdapter(Context context, String[] bgList) {
        super(context, R.layout.item_background, bgList);
    }

    public void setPositionCheck(int positionCheck) {
        this.positionCheck = positionCheck;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so convertView is never reused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_background, parent, false);
        try (InputStream in = getContext().getAssets().open("background/" + getItem(position))) {
            ((ImageView) view.findViewById(R.id.img_background)).setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            // A missing or unreadable asset leaves the cell blank but keeps it in the grid.
            e.printStackTrace();
        }
        view.findViewById(R.id.img_check).setVisibility(position == positionCheck ? View.VISIBLE : View.GONE);
        return view;
    }
}
