/*
 * Runs a name search: onClick validates the field and the connection, then posts the text with
 * UtilsFile.category and the token to the search endpoint. Each reply's "data" array is turned
 * into rows by UtilsFile.videoRow and shown with the same adapter the latest list uses, so tapping
 * a result opens DetailActivity. The progress dialog is shown only once a request is actually
 * sent, and is closed on both the success and the error path.
 */
package com.obsavex.eidvideostatus.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obsavex.eidvideostatus.Adapter.LatestListAdapter;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.CustomRequest;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches the videos of UtilsFile.category by their name and lists them as FragmentLatest does.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    Context con;
    EditText edtSearch;
    Button btnSearch;
    RecyclerView listSearch;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        con = this;
        edtSearch = findViewById(R.id.edtSearch);
        btnSearch = findViewById(R.id.btnSearch);
        listSearch = findViewById(R.id.listSearch);
        btnSearch.setOnClickListener(this);
        listSearch.setLayoutManager(new LinearLayoutManager(con));

        dialog = new ProgressDialog(con);
        dialog.setMessage("Searching");
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a field holding only spaces count as empty.
        String text = edtSearch.getText().toString().trim();
        // Validation comes before the dialog, so an empty field shows a toast but no progress
        // dialog and sends no request.
        if (text.isEmpty()) {
            Toast.makeText(con, "Enter a video name to search", Toast.LENGTH_SHORT).show();
        } else if (!UtilsFile.hasConnection(con)) {
            Toast.makeText(con, "No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            Map<String, String> map = new HashMap<>();
            // The category is whatever static value was set before this screen opened; results are
            // limited to it.
            map.put("category_name", UtilsFile.category);
            map.put("search_text", text);
            map.put("secure_token_key", UtilsFile.token);
            CustomRequest request = new CustomRequest(Request.Method.POST, Api.baseurl + Api.searchvideo, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject mainObj) {
                    // A fresh list on each search, so a new adapter replaces the previous results
                    // instead of appending to them.
                    ArrayList<HashMap<String, String>> searchData = new ArrayList<>();
                    try {
                        // A reply without "data" throws here, and an empty adapter is still set
                        // below, which clears earlier results.
                        JSONArray arrayData = mainObj.getJSONArray("data");
                        for (int i = 0; i < arrayData.length(); i++) {
                            searchData.add(UtilsFile.videoRow(arrayData.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter is set before the dialog closes, so the list is filled when the
                    // dialog goes away.
                    listSearch.setAdapter(new LatestListAdapter(con, searchData));
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or parse error only the dialog closes; the previous results
                    // stay on screen.
                    dialog.dismiss();
                }
            }) {
            };
            // Caching is off, so a repeated search always reaches the server.
            request.setShouldCache(false);
            Volley.newRequestQueue(con).add(request);
        }
    }
}
