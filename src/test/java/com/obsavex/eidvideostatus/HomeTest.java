/*
 * Checks HomeActivity's tabs, drawer, dialogs and offline handling against the server's data. Each
 * test starts from the clean static state AppTest sets, optionally adjusts the token, category,
 * preloaded rows, network state or preferences, then starts home and waits for views to fill or
 * dialogs to close. Two helpers count the progress dialogs and alert dialogs Robolectric has
 * recorded as shown.
 */
package com.obsavex.eidvideostatus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.Fragment.FragmentDownload;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void latestListsTheCategoryNewestFirstWithAnAdSlot() throws Exception {
        // The default category "Eid" is loaded from the server on start.
        RecyclerView list = shownList(startHome(), R.id.listLatest);
        // Eight videos and the ad slot at position 5.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Eid Gifts for Kids", text(list.getChildAt(0), R.id.lblTitle));
        // The view count is shown as the plain number from the reply.
        assertEquals("7", text(list.getChildAt(0), R.id.lblView));
        assertEquals("Eid Mubarak Fireworks", text(list.getChildAt(1), R.id.lblTitle));
    }

    @Test
    public void listsReuseALoadedRowAndSendNothingOffline() throws Exception {
        // Rows put in the static lists before start are taken as already loaded.
        HashMap<String, String> row = new HashMap<>();
        row.put("VideoName", "Only video");
        UtilsFile.videoData.add(row);
        UtilsFile.videoData1.add(row);
        HomeActivity loaded = startHome();
        // One row and no ad slot, unlike the nine items when eight videos are loaded.
        assertEquals(1, shownList(loaded, R.id.listLatest).getAdapter().getItemCount());
        ((BottomNavigationBar) loaded.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        assertEquals(1, shownList(loaded, R.id.listPopular).getAdapter().getItemCount());
        // No progress dialog, so neither tab sent a request for rows it already had.
        assertFalse(progressShown());

        UtilsFile.videoData.clear();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active, mobile or wifi network, the connection check fails.
        network.setActiveNetworkInfo(null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        HomeActivity home = startHome();
        // Offline with nothing loaded, the no-connection layout shows instead of a request.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutConnection).getVisibility());
        assertFalse(progressShown());
    }

    @Test
    public void aWrongTokenEndsInTheErrorPath() throws Exception {
        // The server rejects this token, so the error path must still close the progress dialog.
        UtilsFile.token = "wrong";
        HomeActivity home = startHome();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
        assertTrue(UtilsFile.videoData.isEmpty());
        // The list never got an adapter because no rows arrived.
        assertNull(((RecyclerView) home.findViewById(R.id.listLatest)).getAdapter());
    }

    @Test
    public void anEmptyCategoryClosesTheProgressOnBothTabs() throws Exception {
        // A category with no videos; both tabs must still close their own progress dialogs.
        UtilsFile.category = "Hajj";
        HomeActivity home = startHome();
        Dialog latest = ShadowDialog.getLatestDialog();
        waitFor(() -> !latest.isShowing());
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // The second tab opens a different dialog, which must also close.
        waitFor(() -> ShadowDialog.getLatestDialog() != latest && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void popularTabListsTheMostDownloadedFirst() throws Exception {
        HomeActivity home = startHome();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        RecyclerView list = shownList(home, R.id.listPopular);
        assertEquals("Popular Status", text(home.getWindow().getDecorView(), R.id.title));
        // Sorted by downloads, so the order differs from the latest tab's.
        assertEquals("Eid Sweets Mubarak", text(list.getChildAt(0), R.id.lblTitle));
        assertEquals("Eid Moon Sighting", text(list.getChildAt(1), R.id.lblTitle));
    }

    @Test
    public void drawerItemsSwitchScreensOrOpenShareRateAndMoreApps() throws Exception {
        HomeActivity home = startHome();
        ListView menu = home.findViewById(R.id.lv_sliding_menu);
        // Six drawer rows; positions 2 to 5 are exercised below.
        assertEquals(6, menu.getAdapter().getCount());
        // Position 2 swaps in the My Download fragment and retitles the screen.
        menu.performItemClick(null, 2, 2);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.MainFrame) instanceof FragmentDownload);
        assertEquals("My Download", text(home.getWindow().getDecorView(), R.id.title));

        menu.performItemClick(null, 3, 3);
        Intent share = shadowOf(home).getNextStartedActivity();
        // Position 3 opens a share chooser rather than a direct share intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        menu.performItemClick(null, 4, 4);
        // Position 4 opens the store page for this package.
        assertEquals("market://details?id=com.obsavex.eidvideostatus", shadowOf(home).getNextStartedActivity().getDataString());
        menu.performItemClick(null, 5, 5);
        // Position 5 opens the developer's app list.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/store/apps/developer"));
    }

    @Test
    public void ratePromptAtFiveAndDisclaimerUntilOk() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE);
        // A stored count of 5 triggers the rate prompt on start; the disclaimer also shows, making
        // two alerts.
        prefs.edit().putInt("RateusCount", 5).commit();
        startHome();
        assertEquals(2, alertsShown());
        // The prompt resets the counter to 0.
        assertEquals(0, prefs.getInt("RateusCount", -1));
        ((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("first", 0));

        ShadowDialog.reset();
        // With first set and the counter at 0, no alert shows and the counter rises to 1.
        startHome();
        assertEquals(0, alertsShown());
        assertEquals(1, prefs.getInt("RateusCount", -1));
    }

    /**
     * True if any recorded dialog was a progress dialog; the record includes dialogs already
     * dismissed.
     */
    private static boolean progressShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only support-library alerts, leaving out progress dialogs.
     */
    private static int alertsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof AlertDialog ? 1 : 0;
        }
        return count;
    }
}
