/*
 * Shows the same promoted-app rows as AdvListAdapter, drawn with the row_adv1 layout;
 * VideoViewActivity uses it for its horizontal related strip. Count and row contents come live
 * from the static HomeActivity.adList, so adapter positions and that list must stay in step.
 */
package com.obsavex.eidvideostatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.R;

public class AdvListAdapter1 extends RecyclerView.Adapter<AdvListAdapter1.ViewHolder> {

    private Context ctx;

    public AdvListAdapter1(Context ctx) {
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public AdvListAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_adv1, viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvListAdapter1.ViewHolder viewHolder, int i) {
        viewHolder.lblName.setText(HomeActivity.adList.get(i).getName());
        Glide.with(ctx).load(HomeActivity.adList.get(i).getIcon()).into(viewHolder.image);

    }

    @Override
    public int getItemCount() {
        return HomeActivity.adList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView lblName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            lblName = itemView.findViewById(R.id.lblName);
            // Selecting the label lets it scroll as a marquee when the row layout asks for that
            // ellipsize mode.
            lblName.setSelected(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ctx.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HomeActivity.adList.get(getPosition()).getLink())));

                }
            });

        }
    }
}
