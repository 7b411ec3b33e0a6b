/*
 * Hosts the app's main screen, a content frame whose fragment is swapped between the latest,
 * popular and downloaded lists. The screens are reached from a three-tab bottom bar and from a
 * six-entry side drawer that also offers sharing and store pages. onCreate wires the views and
 * shows the latest list. It also runs the launch counter for the rating prompt, shows a one-time
 * disclaimer and subscribes to a push topic. When the shared static ad list is still empty, it
 * starts a POST that fills the list using the token that UtilsFile already holds. Tab and drawer
 * switches both replace the fragment, set the header title and call UtilsFile.ShowAdvertisment, so
 * the two paths must be kept in step when a screen is added.
 */
package com.obsavex.eidvideostatus.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.obsavex.eidvideostatus.Adapter.SlidingMenuAdapter;
import com.obsavex.eidvideostatus.Fragment.FragmentDownload;
import com.obsavex.eidvideostatus.Fragment.FragmentLatest;
import com.obsavex.eidvideostatus.Fragment.FragmentPopular;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.AdItem;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.CustomRequest;
import com.obsavex.eidvideostatus.Utils.SettingValue;
import com.obsavex.eidvideostatus.Utils.UtilsFile;
import com.obsavex.eidvideostatus.Utils.slidingMenuItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, View.OnClickListener {
    /**
     * Static, so every instance shares one reference, which points to the drawer of the most
     * recently created HomeActivity.
     */
    public static DrawerLayout drawerLayout;
    BottomNavigationBar bottomNavigationBar;
    FrameLayout MainFrame;
    ListView listViewSlidingMenu;
    /**
     * Static and filled only by getadData, so it outlives this activity within the process, and
     * onCreate skips the fetch once any entry has been added.
     */
    public static ArrayList<AdItem> adList = new ArrayList<AdItem>();
    SlidingMenuAdapter adapter;
    RelativeLayout btnMenu, layoutSliding;
    TextView title;
    ArrayList slidingMenuItems;
    ActionBarDrawerToggle drawerToggle;
    SettingValue settingValue;
    Context con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        con = this;

        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();

        MainFrame = findViewById(R.id.MainFrame);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        drawerLayout = findViewById(R.id.layoutDrawer);
        listViewSlidingMenu = findViewById(R.id.lv_sliding_menu);
        btnMenu = findViewById(R.id.btnMenu);
        title = findViewById(R.id.title);
        layoutSliding = findViewById(R.id.layoutSliding);

        //Sliding Menu Start
        slidingMenuItems = new ArrayList();
        // SlideMenuClickListener branches on positions 0 to 5 in exactly this order, so inserting
        // or reordering an entry needs the matching branch moved too.
        slidingMenuItems.add(new slidingMenuItem("Latest Status", R.drawable.ic_home_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Popular Status", R.drawable.fireicon));
        slidingMenuItems.add(new slidingMenuItem("My Download", R.drawable.ic_folder_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Share App", R.drawable.ic_share_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Rate App", R.drawable.ic_star_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("More App", R.drawable.ic_apps_black_24dp));

        adapter = new SlidingMenuAdapter(getApplicationContext(), slidingMenuItems);
        listViewSlidingMenu.setAdapter(adapter);
        listViewSlidingMenu.setOnItemClickListener(new SlideMenuClickListener());


        title.setText("Latest Status");

        // Tab indexes 0, 1 and 2 map to the latest, popular and download screens in onTabSelected,
        // and setFirstSelectedPosition(0) matches the fragment loaded just below.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.home, "Latest").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.fire, "Popular").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.downloadicon, "Download").setActiveColorResource(R.color.colorPrimary)).setFirstSelectedPosition(0).initialise();

        // The starting fragment is placed directly here, because the tab listener is only attached
        // after the bar has been initialised with tab 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentLatest()).commit();

        bottomNavigationBar.setTabSelectedListener(this);
        btnMenu.setOnClickListener(this);

        // Ask for a rating on every fifth launch until the user has rated
        if (!settingValue.isRateus) {
            // The stored counter goes up by one on each launch that does not show the prompt. On
            // the launch that reads 5, the dialog appears and the counter returns to 0, so
            // starting from 0 the prompt comes on the sixth launch. Only RATE NOW sets isRateus,
            // which stops both the prompt and the counting.
            if (settingValue.RateusCount == 5) {
                new AlertDialog.Builder(this)
                        .setTitle("Rate this app")
                        .setMessage("If you are enjoying Eid Video Status, Please take a moment to rate it.Thanks !")
                        .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                settingValue.saveSetting(SettingValue.str_isRateus, true);
                            }
                        })
                        .setNegativeButton("LATER", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                // Runs right after show(), before any button is pressed, so the counter is reset
                // whether the user picks RATE NOW, LATER or dismisses the dialog.
                settingValue.saveSetting(SettingValue.str_RateusCount, 0);

            } else {
                settingValue.saveSetting(SettingValue.str_RateusCount, settingValue.RateusCount + 1);
            }
        }


        // If a fetch failed or returned no entries, the list stays empty and the fetch is tried
        // again on the next onCreate.
        if (adList.size() < 1) {
            getadData();
        }
        // The result is only logged, and a failed subscription is not retried here.
        FirebaseMessaging.getInstance().subscribeToTopic("eid_videostatus")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "subscribed";
                        if (!task.isSuccessful()) {
                            msg = "subscribe_failed";
                        }
                        Log.e("TAG", msg);
                    }
                });

        // first stays 0 until Ok is pressed, so closing the dialog another way, such as with Back,
        // shows it again on the next launch.
        if (settingValue.first == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Disclaimer")
                    .setMessage("All videos are for entertainment purpose only. All videos are downloaded from internet and from social media, if you have any issue with any video then please contact us with video details. We will remove that video from this. Enjoy Watching Video. We will add more videos daily.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            settingValue.saveSetting(SettingValue.str_first, 1);
                        }
                    }).show();

        }


    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it opens ExitActivity without calling finish
        // on this activity.
        if (drawerLayout.isDrawerVisible(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
            startActivity(new Intent(getApplicationContext(), ExitActivity.class));

    }

    @Override
    public void onTabSelected(int position) {
        // Each selection builds a new fragment instance, so the replaced screen's state is not
        // kept. An index above 2 changes nothing but still reaches the ad call.
        if (position == 0) {
            title.setText("Latest Status");
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentLatest()).commit();
        } else if (position == 1) {
            title.setText("Popular Status");
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentPopular()).commit();
        } else if (position == 2) {
            title.setText("My Download");
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentDownload()).commit();
        }
        // Called on every tab change; tapping the current tab again goes to onTabReselected
        // instead, which shows no ad.
        UtilsFile.ShowAdvertisment(con);
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onClick(View view) {
        // Toggles the left drawer from the header menu button; clicks from any other view
        // registered with this listener are ignored.
        if (view.getId() == R.id.btnMenu) {
            if (drawerLayout.isDrawerVisible(Gravity.LEFT))
                drawerLayout.closeDrawer(Gravity.LEFT);
            else
                drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Handles drawer taps by their position in slidingMenuItems. Positions 0 to 2 swap in the same
     * fragments as the tabs and show an ad, 3 opens a share chooser, and 4 and 5 open store pages.
     */
    private class SlideMenuClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Only the frame and the title change here; the bottom bar's selected tab is not
            // updated.
            if (position == 0) {
                title.setText("Latest Status");
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentLatest()).commit();
                UtilsFile.ShowAdvertisment(con);
            } else if (position == 1) {
                title.setText("Popular Status");
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentPopular()).commit();
                UtilsFile.ShowAdvertisment(con);
            } else if (position == 2) {
                title.setText("My Download");
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new FragmentDownload()).commit();
                UtilsFile.ShowAdvertisment(con);
            } else if (position == 3) {
                // Plain-text share whose subject is the app name and whose body carries the store
                // link.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, con.getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nDownload " + con.getResources().getString(R.string.app_name) + " App for Lattest Video Status\n\n"
                        + "https://play.google.com/store/apps/details?id=com.obsavex.eidvideostatus \n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } else if (position == 4) {
                // The market scheme is handled by a store app; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName())));
            } else if (position == 5) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

            }


            // Closes the drawer for every position, including the share and store actions.
            drawerLayout.closeDrawer(layoutSliding);
        }
    }

    /**
     * Sends a POST with the app id and token, then appends each entry of the response's data array
     * to adList as an AdItem holding a name, store link and icon. Nothing is sent without a
     * connection. A network error leaves the list unchanged, and a parse error keeps only the
     * entries read before it.
     */
    public void getadData() {
        if (UtilsFile.hasConnection(con)) {
            String url = Api.baseurl + Api.adv;
            Map<String, String> params = new HashMap<String, String>();
            params.put("application_id", UtilsFile.AppId);
            // UtilsFile.token is set by MainActivity before this activity starts, either from
            // Firebase or from the value saved for today.
            params.put("secure_token_key", UtilsFile.token);
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url,
                    params, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonarray = response.getJSONArray("data");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            AdItem item = new AdItem();
                            item.setName(jsonobject.getString("name"));
                            item.setLink(jsonobject.getString("store_link"));
                            item.setIcon(jsonobject.getString("icon"));
                            adList.add(item);
                        }
                    } catch (JSONException e) {
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                }
            }) {
            };
            // Caching is off, so each call asks the server again instead of reusing a stored
            // response.
            jsObjRequest.setShouldCache(false);
            // A new Volley request queue is created on each call rather than kept in a field.
            Volley.newRequestQueue(con).add(jsObjRequest);
        }
    }


    /**
     * Public and taking a View, the signature a layout onClick attribute needs; it starts
     * SearchActivity.
     */
    public void openSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Returns true without adding any items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
