/*
 * Adapts a list of Album entries to row_saved rows that show only the file name. Each holder
 * registers one click listener, which reads the row's current position at tap time. That position
 * picks the Album whose name and path are passed to VideoViewActivity.
 */
package com.obsavex.eidvideostatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavex.eidvideostatus.Activity.VideoViewActivity;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.Album;

import java.util.List;

/**
 * Shows the saved files of the app folder; a tap plays one in VideoViewActivity, whose url is the
 * file's full path.
 */
public class SavedListAdapter extends RecyclerView.Adapter<SavedListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Holds the caller's list as given; getItemCount and the click lookup both read it.
     */
    private List<Album> albumList;

    public SavedListAdapter(Context ctx, List<Album> albumList) {
        this.ctx = ctx;
        this.albumList = albumList;
    }

    @NonNull
    @Override
    public SavedListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_saved, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedListAdapter.ViewHolder viewHolder, int i) {
        // Only the name is bound here; the path is read from the list when the row is tapped.
        viewHolder.lblName.setText(albumList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            lblName = itemView.findViewById(R.id.lblName);
            // Set once per holder; because the position is read inside onClick, a recycled holder
            // opens the entry it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, VideoViewActivity.class);
                    intent.putExtra("name", albumList.get(getPosition()).getName());
                    intent.putExtra("url", albumList.get(getPosition()).getPath());
                    ctx.startActivity(intent);
                }
            });
        }
    }
}
