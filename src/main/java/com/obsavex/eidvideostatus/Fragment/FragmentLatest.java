/*
 * Shows the latest videos for UtilsFile.category in a list; they are fetched once from the backend
 * and kept in the static UtilsFile.videoData. onResume reuses that list when it has rows and
 * otherwise calls getLatestList. That method checks connectivity, shows a blocking progress dialog
 * and posts the request through Volley. The response handler converts each entry with
 * UtilsFile.videoRow and sets the adapter. Without a connection the retry layout is shown, and
 * tapping txtRetry runs getLatestList again.
 */
package com.obsavex.eidvideostatus.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obsavex.eidvideostatus.Adapter.LatestListAdapter;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.CustomRequest;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLatest extends Fragment {

    Context con;
    ProgressDialog dialog;
    RecyclerView listLatest;
    RelativeLayout layoutConnection;
    TextView txtRetry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest, container, false);
        con = getActivity();
        layoutConnection = view.findViewById(R.id.layoutConnection);
        listLatest = view.findViewById(R.id.listLatest);
        txtRetry = view.findViewById(R.id.txtRetry);
        listLatest.setLayoutManager(new LinearLayoutManager(getContext()));
        listLatest.setItemAnimator(new DefaultItemAnimator());

        dialog = new ProgressDialog(con);
        dialog.setMessage("Loading Data");
        // Not cancelable, so a back press cannot close it; the success, parse-failure and error
        // paths each dismiss it.
        dialog.setCancelable(false);

        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLatestList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // videoData is static, so its rows outlive this fragment, and no request is made while it
        // is non-empty.
        if (UtilsFile.videoData.size()>0){
            listLatest.setAdapter(new LatestListAdapter(con,UtilsFile.videoData));
        }else {
            getLatestList();
        }
    }

    private void getLatestList() {
        if (UtilsFile.hasConnection(con)) {
            layoutConnection.setVisibility(View.GONE);
            dialog.show();
            // The POST goes to baseurl + "getvideo" with the category name and the stored token as
            // form fields.
            String url = Api.baseurl + Api.video;
            Map<String, String> map = new HashMap<>();
            map.put("category_name",UtilsFile.category);
            map.put("secure_token_key",UtilsFile.token);

            CustomRequest request = new CustomRequest(Request.Method.POST, url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject mainObj) {
                    try {
                        JSONArray arrayData = mainObj.getJSONArray("data");
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject object = arrayData.getJSONObject(i);
                            // Rows are appended to the shared static list; if parsing fails
                            // midway, the rows added so far stay, and the next onResume shows them
                            // instead of fetching.
                            UtilsFile.videoData.add(UtilsFile.videoRow(object));
                            // The adapter is set once, after the last row, so it receives the
                            // complete list; an empty "data" array never sets it and leaves
                            // videoData empty, so the next onResume fetches again.
                            if (i == arrayData.length() - 1) {
                                listLatest.setAdapter(new LatestListAdapter(con, UtilsFile.videoData));
                                dialog.dismiss();
                            }

                        }
                        // An empty array adds no row, so the dialog is closed here too.
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error only closes the dialog; the list stays empty and
                    // the retry layout stays hidden, so the request is made again on the next
                    // onResume.
                    dialog.dismiss();
                }
            }) {
            };
            // Turns off Volley's response cache so each call reaches the server.
            request.setShouldCache(false);
            // Each call builds a new request queue from the activity context.
            Volley.newRequestQueue(con).add(request);
        } else {
            layoutConnection.setVisibility(View.VISIBLE);
        }
    }
}
