/*
 * Plays one video handed in through the launching intent and offers actions on it: going back,
 * deleting after confirmation, toggling a horizontal strip of promoted apps, and sharing the file
 * to other apps. onCreate reads the "name" and "url" extras, binds the views, starts playback once
 * the player reports it is prepared, and fills a banner slot. The banner comes from Facebook
 * Audience Network, with a Google Mobile Ads banner as fallback on error. Every clickable view
 * routes to the single onClick switch, which relies on the videoUrl field that onCreate sets.
 */
package com.obsavex.eidvideostatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.obsavex.eidvideostatus.Adapter.AdvListAdapter1;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.UtilsFile;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtName;
    VideoView videoView;
    ImageView imgArrow;
    RelativeLayout btnBack, btnDelet, brnArrow;
    RecyclerView relatedRecyclerView;
    FloatingActionButton fab1, fab2, fab3, fab4;
    /**
     * videoUrl serves three roles: the playback URI, the stream attached to every share intent,
     * and a filesystem path for deletion. Delete therefore reaches the file only when videoUrl is
     * a plain local path.
     */
    String videoName, videoUrl;
    Context con;
    LinearLayout layoutAdv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        con = this;
        videoName = getIntent().getStringExtra("name");
        videoUrl = getIntent().getStringExtra("url");

        UtilsFile.ShowAdvertisment(con);

        txtName = findViewById(R.id.txtName);
        imgArrow = findViewById(R.id.imgArrow);
        relatedRecyclerView = findViewById(R.id.relatedRecyclerView);
        layoutAdv = findViewById(R.id.layoutAdv);
        videoView = findViewById(R.id.VideoView);
        btnBack = findViewById(R.id.btnBack);
        btnDelet = findViewById(R.id.btnDelet);
        brnArrow = findViewById(R.id.brnArrow);
        btnBack.setOnClickListener(this);
        btnDelet .setOnClickListener(this);
        brnArrow.setOnClickListener(this);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);
        fab3 = findViewById(R.id.fab3);
        fab4 = findViewById(R.id.fab4);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
        txtName.setText(videoName);
        // The horizontal layout manager makes the related strip scroll sideways. AdvListAdapter1
        // takes its rows from HomeActivity.adList, not from this screen's extras.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedRecyclerView.setLayoutManager(linearLayoutManager);
        relatedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        relatedRecyclerView.setAdapter(new AdvListAdapter1(con));

        // Any exception from setting the source is swallowed, so the screen still opens with its
        // buttons usable, only without playback.
        try {
            videoView.setVideoURI(Uri.parse(videoUrl));
        } catch (Exception e) {

        }
        // Playback starts from the prepared callback rather than right after setVideoURI, because
        // the player must finish preparing the source first.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });

        // A banner is requested only when a connection exists. removeAllViews empties the slot
        // first, so one banner sits in it at a time.
        if (UtilsFile.hasConnection(this)) {
            layoutAdv.removeAllViews();
            AdView adView = new AdView(this, UtilsFile.FbBannerVideoviewActivity, AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On a Facebook error the slot is cleared and refilled with a Google smart
                    // banner for UtilsFile.GoogleBanner. Nothing further happens if that banner
                    // also fails.
                    layoutAdv.removeAllViews();
                    com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(VideoViewActivity.this);
                    adView1.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView1.setAdUnitId(UtilsFile.GoogleBanner);
                    layoutAdv.addView(adView1);
                    adView1.loadAd(new AdRequest.Builder().build());

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });

            // loadAd runs after the listener is attached, so the error callback is in place before
            // any result can arrive.
            adView.loadAd();

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. An id without a case does nothing.
        switch (view.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnDelet:
                try{
                    // Deletion waits for confirmation in a dialog, and Cancel only dismisses it.
                    // Any exception while building or showing the dialog is swallowed.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure you want to delete this video ?");
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setIcon(R.drawable.appicon);
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                   // Treats videoUrl as a path and deletes that file. finish runs
                                   // whatever delete returns, so the screen closes even if the
                                   // file remains.
                                   File file = new File(videoUrl);
                                   file.delete();
                                   finish();
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }catch (Exception e){}
                break;
            case R.id.brnArrow:
                // A GONE strip is shown with a right arrow. Any other state, visible or invisible,
                // is set to GONE with a left arrow, so two taps return to the start.
                if (relatedRecyclerView.getVisibility() == View.GONE) {
                    relatedRecyclerView.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
                } else {
                    imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
                    relatedRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.fab1:
                // setPackage fixes the receiving app, so no chooser appears. The text carries the
                // app name and a store link, the stream carries the video, and the read-grant flag
                // lets the receiver open a content URI. If that package is absent, startActivity
                // throws ActivityNotFoundException and a toast reports it.
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                String text = "\nDownload "+con.getResources().getString(R.string.app_name)+" App for Lattest Video Status\n\n";
                text = text + "https://play.google.com/store/apps/details?id="+"com.obsavex.eidvideostatus"+" \n\n";
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUrl));
                whatsappIntent.setType("video/mp4");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab2:
                // Follows the first share button with a different fixed package and empty text.
                Intent fbintent = new Intent();
                fbintent.setAction(Intent.ACTION_SEND);
                fbintent.setPackage("com.facebook.katana");
                fbintent.putExtra(Intent.EXTRA_TEXT, "");
                fbintent.putExtra(Intent.EXTRA_STREAM,Uri.parse(videoUrl));
                fbintent.setType("video/mp4");
                fbintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(fbintent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook Not Installed", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.fab3:
                // Follows the same pattern for a third fixed package; only the toast differs.
                Intent instaintent = new Intent();
                instaintent.setAction(Intent.ACTION_SEND);
                instaintent.setPackage("com.instagram.android");
                instaintent.putExtra(Intent.EXTRA_TEXT, "");
                instaintent.putExtra(Intent.EXTRA_STREAM,Uri.parse(videoUrl));
                instaintent.setType("video/mp4");
                instaintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(instaintent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Instagram Not Installed", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.fab4:
                // No package is set, so any app accepting ACTION_SEND for a video type can handle
                // the intent. If none exists, the exception is ignored without feedback, and no
                // read-grant flag is added here.
                Intent allshareIntent = new Intent(android.content.Intent.ACTION_SEND);
                allshareIntent.setType("video/*");
                allshareIntent.putExtra(android.content.Intent.EXTRA_STREAM,Uri.parse(videoUrl));
                try {
                    startActivity(allshareIntent);

                } catch (ActivityNotFoundException ex) {

                }
                break;


        }
    }
}
