/*
 * Feeds the drawer ListView with one row_sliding_menu view per item. It reuses a recycled view
 * when the list passes one, then sets that row's icon resource and title.
 */
package com.obsavex.eidvideostatus.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.slidingMenuItem;

import java.util.ArrayList;

/**
 * Rows of the side drawer, one icon and title each, in the order HomeActivity added them.
 */
public class SlidingMenuAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<slidingMenuItem> items;

    public SlidingMenuAdapter(Context ctx, ArrayList<slidingMenuItem> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, which is what item clicks receive as their id argument.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused, so both fields are always rebound below to avoid showing a
        // previous item's icon or title.
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.row_sliding_menu, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(items.get(i).getIcon());
        ((TextView) view.findViewById(R.id.lblTitle)).setText(items.get(i).getTitle());
        return view;
    }
}
