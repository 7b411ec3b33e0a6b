package com.obsavex.eidvideostatus;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obsavex.eidvideostatus.Adapter.LatestListAdapter;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.CustomRequest;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void advertismentFlagAlternatesSoEverySecondCallShows() {
        UtilsFile.ShowAdvertisment(app);
        assertEquals(2, app.getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE).getInt("AdvFlag", 0));
        UtilsFile.ShowAdvertisment(app);
        assertEquals(1, app.getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE).getInt("AdvFlag", 0));
    }

    @Test
    public void adSlotsAtEveryFifthPositionLeaveNoVideoOut() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("VideoName", "video " + i);
            rows.add(row);
        }
        LatestListAdapter adapter = new LatestListAdapter(app, new ArrayList<>(rows.subList(0, 12)));
        assertEquals(14, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(app);
        String[] shown = new String[14];
        for (int i = 0; i < 14; i++) {
            LatestListAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            boolean ad = holder.itemView.findViewById(R.id.layoutAdv).getVisibility() == View.VISIBLE;
            shown[i] = ad ? "ad" : text(holder.itemView, R.id.lblTitle);
        }
        assertEquals("ad", shown[5]);
        assertEquals("ad", shown[10]);
        assertEquals("video 4", shown[4]);
        assertEquals("video 5", shown[6]);
        assertEquals("video 11", shown[13]);

        // With 24 videos the ad slots at 5..25 leave room for all of them.
        adapter = new LatestListAdapter(app, rows);
        assertEquals(29, adapter.getItemCount());
        LatestListAdapter.ViewHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(last, 28);
        assertEquals("video 23", text(last.itemView, R.id.lblTitle));
    }

    @Test
    public void customRequestPostsItsParamsAndSendsNonJsonToTheErrorListener() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("category_name", "Ramadan");
        params.put("secure_token_key", TOKEN);
        List<JSONObject> replies = new ArrayList<>();
        List<VolleyError> errors = new ArrayList<>();
        Volley.newRequestQueue(app).add(new CustomRequest(Request.Method.POST, Api.baseurl + Api.video, params, replies::add, errors::add));
        waitFor(() -> replies.size() == 1);
        assertEquals("Ramadan Night Prayer", replies.get(0).getJSONArray("data").getJSONObject(0).getString("video_disp_name"));

        Volley.newRequestQueue(app).add(new CustomRequest(Request.Method.POST, server.url() + "files/t1.png", params, replies::add, errors::add));
        waitFor(() -> errors.size() == 1);
        assertTrue(errors.get(0) instanceof ParseError);
    }
}
