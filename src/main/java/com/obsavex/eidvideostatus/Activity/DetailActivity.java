/*
 * Plays a remote video and keeps its view and download counts current: onCreate reads the intent
 * extras, starts playback once the player is prepared, and posts a view count. The buttons route
 * through onClick, which checks the connection before either action. downloadVideo copies the
 * stream on a worker thread and then returns to the main thread. From there it calls send, the one
 * method that posts to the API and writes the returned counts into txtView and txtDownload.
 */
package com.obsavex.eidvideostatus.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.CustomRequest;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one video of a list row, opened by LatestListAdapter with the row's extras. It counts a
 * view on opening, saves the video into the app folder that FragmentDownload lists, and reports it.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by the activity and its anonymous listeners so they can build toasts, dialogs and the
     * request queue.
     */
    Context con;
    TextView txtName, txtView, txtDownload;
    VideoView videoView;
    Button btnDownload, btnReport;
    /**
     * Set once from the intent extras; videoLink is used both as the player URI and as the
     * download source, and videoId keys every request.
     */
    String videoLink, videoName, videoId;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        con = this;
        // The extra keys are case-sensitive ("VideoLink" but "videoId"), so they must match
        // exactly what the opening screen puts.
        videoLink = getIntent().getStringExtra("VideoLink");
        videoName = getIntent().getStringExtra("VideoName");
        videoId = getIntent().getStringExtra("videoId");

        txtName = findViewById(R.id.txtName);
        txtView = findViewById(R.id.txtView);
        txtDownload = findViewById(R.id.txtDownload);
        videoView = findViewById(R.id.VideoView);
        btnDownload = findViewById(R.id.btnDownload);
        btnReport = findViewById(R.id.btnReport);
        btnDownload.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        txtName.setText(videoName);
        // These counts come from the list row and are shown until a reply from send replaces them.
        txtView.setText(getIntent().getStringExtra("view"));
        txtDownload.setText(getIntent().getStringExtra("download"));

        dialog = new ProgressDialog(con);
        dialog.setMessage("Downloading Video");
        // Not cancelable, so Back cannot dismiss it while the worker thread is still writing the
        // file.
        dialog.setCancelable(false);

        videoView.setVideoURI(Uri.parse(videoLink));
        // Playback waits for the prepared callback because starting before the source is loaded
        // would have nothing to play.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });

        // When offline, no view is counted and the counts passed in stay on screen.
        if (UtilsFile.hasConnection(con)) {
            send(Api.setvideoviewdownload, "view", null);
        }
    }

    @Override
    public void onClick(View view) {
        // The connection check comes first, so neither button sends anything offline.
        if (!UtilsFile.hasConnection(con)) {
            Toast.makeText(con, "No internet connection", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.btnDownload) {
            downloadVideo();
        } else if (view.getId() == R.id.btnReport) {
            send(Api.reportvideo, null, "Report sent");
        }
    }

    /**
     * Saves the video off the main thread under the last part of its link, then counts the
     * download.
     */
    private void downloadVideo() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mkdirs is a no-op when the folder exists; the path must match the folder
                // FragmentDownload reads.
                File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + UtilsFile.appFolder);
                folder.mkdirs();
                File file = new File(folder, videoLink.substring(videoLink.lastIndexOf('/') + 1));
                boolean saved = true;
                try (InputStream in = new URL(videoLink).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the n bytes actually read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    saved = false;
                    // Removes the partly written file so a failed download does not show up as a
                    // saved video.
                    file.delete();
                }
                final boolean done = saved;
                // The dialog, toasts and the follow-up request touch the UI, so they are posted
                // back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (done) {
                            // The download is counted only after the file is fully written.
                            send(Api.setvideoviewdownload, "download", "Saved to My Download");
                        } else {
                            Toast.makeText(con, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the video id (and type, for a count) to endpoint; the reply's counts are shown and
     * message, if any, is told the user.
     */
    private void send(String endpoint, String type, final String message) {
        Map<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("secure_token_key", UtilsFile.token);
        // Only count requests carry a type; a report sends just the id and the token.
        if (type != null) {
            map.put("type", type);
        }
        CustomRequest request = new CustomRequest(Request.Method.POST, Api.baseurl + endpoint, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both counts are updated only when the reply carries user_view, so a reply
                // without counts leaves the screen unchanged while the message still shows.
                if (response.has("user_view")) {
                    txtView.setText(response.optString("user_view"));
                    txtDownload.setText(response.optString("user_download"));
                }
                if (message != null) {
                    Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
        };
        // Each call goes to the network, and its reply is not stored in Volley's cache.
        request.setShouldCache(false);
        Volley.newRequestQueue(con).add(request);
    }
}
