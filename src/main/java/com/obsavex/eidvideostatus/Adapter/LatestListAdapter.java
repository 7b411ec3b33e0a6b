/*
 * Shows a list of videos, each a map of string fields, with ad rows spread between them. The
 * constructor rebuilds videoData into a padded list with null at each ad position, and size
 * records its length. onBindViewHolder and the click handler spot ad rows with the same position
 * test, so all three must share one adpos rule. A video row shows title, views, downloads and a
 * thumbnail and opens DetailActivity; an ad row shows a Google banner that falls back to a
 * Facebook rectangle when it fails to load.
 */
package com.obsavex.eidvideostatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.obsavex.eidvideostatus.Activity.DetailActivity;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.UtilsFile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class LatestListAdapter extends RecyclerView.Adapter<LatestListAdapter.ViewHolder> {


    private ArrayList<HashMap<String, String>> videoData;
    private Context ctx;

    /**
     * adpos sets the spacing: every nonzero multiple of it is an ad position.
     */
    private int adpos = 5;
    private int size;


    public LatestListAdapter(Context ctx, ArrayList<HashMap<String, String>> videoData) {
        this.videoData = videoData;
        this.ctx = ctx;

        // Ad slots stand between videos: the first after adpos videos, each further one after
        // adpos - 1 more. For example, 12 videos give d = 10 / 4 = 2 and size 14, with nulls at
        // positions 5 and 10. An empty list gives size 0.
        int d = (videoData.size() - 2) / (adpos - 1);
        // With 6 videos d is 1 and size 7, so the ad at 5 comes before the sixth video. With 5
        // videos d is 0, so no ad trails the list. Java truncates toward zero, so one video gives
        // (1 - 2) / 4 = 0, not -1.
        size = videoData.size() + d;

        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        int j = 0;
        // j advances only on video rows, so it indexes the original list. d is sized so that j
        // ends at exactly videoData.size(), and no index runs past the end.
        for (int i = 0; i < size; i++) {
            if (i % adpos == 0 && i != 0) {
                data.add(null);
            } else {
                data.add(this.videoData.get(j));
                j++;
            }
        }
        // The padded list replaces the caller's reference, so later changes to the caller's list
        // are not seen here.
        this.videoData = data;

    }

    @NonNull
    @Override
    public LatestListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_latest, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // Uses the same test as the constructor, so position 5 binds an ad while position 0 never
        // does.
        if (i % adpos == 0 && i != 0) {

            viewHolder.layoutAdv.setVisibility(View.VISIBLE);
            viewHolder.layoutData.setVisibility(View.GONE);
            // The holder's own banner is re-added after clearing, because an earlier failed load
            // may have swapped in a Facebook view. Every ad bind issues a fresh request.
            viewHolder.layoutAdv.removeAllViews();
            viewHolder.layoutAdv.addView(viewHolder.adView);
            viewHolder.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A new Facebook rectangle is built on each failure and kept only inside the
                    // layout, not on the holder.
                    viewHolder.layoutAdv.removeAllViews();
                    AdView adView = new AdView(ctx, UtilsFile.FbBannerLatestListAdapter, AdSize.RECTANGLE_HEIGHT_250);
                    viewHolder.layoutAdv.addView(adView);
                    adView.loadAd();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                 }

                @Override
                public void onAdLeftApplication() {

                }
            });
            viewHolder.adView.loadAd(new AdRequest.Builder().build());
        } else {

            viewHolder.layoutAdv.setVisibility(View.GONE);
            viewHolder.layoutData.setVisibility(View.VISIBLE);
            // Reads the VideoName, view, download and VideoImage keys from the row's map; a
            // missing key yields null text or a null image source.
            viewHolder.lblTitle.setText(videoData.get(i).get("VideoName"));
            viewHolder.lblView.setText(videoData.get(i).get("view"));
            viewHolder.lblDownload.setText(videoData.get(i).get("download"));
            Glide.with(ctx).load(videoData.get(i).get("VideoImage")).into(viewHolder.image);
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);

        }
    }


    @Override
    public int getItemCount() {
        return size;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView lblDownload, lblView, lblTitle;
        ImageView image;
        RelativeLayout layoutAdv, layoutData;
        com.google.android.gms.ads.AdView adView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblView = itemView.findViewById(R.id.lblView);
            lblDownload = itemView.findViewById(R.id.lblDownload);
            image = itemView.findViewById(R.id.image);
            layoutAdv = itemView.findViewById(R.id.layoutAdv);
            layoutData = itemView.findViewById(R.id.layoutData);

            // Each holder builds one Google medium-rectangle banner up front. That banner is later
            // re-added on every ad bind.
            adView = new com.google.android.gms.ads.AdView(ctx);
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(UtilsFile.GoogleBanner);
            layoutAdv.addView(adView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on ad rows do nothing. Video taps pass five map fields, including
                    // VideoLink and videoId, to DetailActivity, using the position at tap time.
                    if(getPosition() % adpos == 0 && getPosition() != 0){ }
                    else {
                        Intent intent = new Intent(ctx, DetailActivity.class);
                        intent.putExtra("VideoLink", videoData.get(getPosition()).get("VideoLink"));
                        intent.putExtra("VideoName", videoData.get(getPosition()).get("VideoName"));
                        intent.putExtra("view", videoData.get(getPosition()).get("view"));
                        intent.putExtra("download", videoData.get(getPosition()).get("download"));
                        intent.putExtra("videoId", videoData.get(getPosition()).get("videoId"));
                        ctx.startActivity(intent);
                    }
                }
            });
        }

    }
}
