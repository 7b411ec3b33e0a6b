/*
 * Holds app-wide static state and helpers: the category and folder constants, the two cached video
 * lists filled by the list fragments, conversion of an API entry into a list row, a connectivity
 * check, and interstitial ads from Facebook Audience Network and Google AdMob.
 * loadGoogleAdvertisment and loadFacebookAdvertisment must both have run before ShowAdvertisment,
 * which reads both ad objects. Each ad's close callback reloads a fresh one. The alternating ad
 * counter lives in the same preference file that SettingValue uses.
 */
package com.obsavex.eidvideostatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class UtilsFile {

    public static SharedPreferences Preference;
    public static SharedPreferences.Editor editor;

    public static String AppId = "158";
    public static String category = "Eid";
    public static String appFolder = "EidVideoStatus";
    public static String token = "";
    public static boolean isfromnotification;

    /**
     * Rows for the latest list and the popular list; both live for the process, and the code shown
     * only appends to them.
     */
    public static ArrayList<HashMap<String, String>> videoData = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> videoData1 = new ArrayList<>();

    /**
     * One list row from an entry of the API's "data" array. FragmentLatest, FragmentPopular and
     * SearchActivity fill their lists with it, and LatestListAdapter reads these keys.
     */
    public static HashMap<String, String> videoRow(JSONObject object) throws JSONException {
        HashMap<String, String> hash = new HashMap<>();
        // getString throws JSONException when a key is missing, so one incomplete entry aborts the
        // caller's loop; API field names map to the keys the adapter reads, e.g. video_name
        // becomes VideoLink.
        hash.put("videoId", object.getString("video_id"));
        hash.put("VideoName", object.getString("video_disp_name"));
        hash.put("VideoImage", object.getString("video_thumbnail"));
        hash.put("VideoLink", object.getString("video_name"));
        hash.put("view", object.getString("user_view"));
        hash.put("download", object.getString("user_download"));
        return hash;
    }

    public static final String SettingsSharedName = "VIDEOSTATUS";

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; each
     * NetworkInfo can be null, e.g. on a device with no mobile radio, hence the null checks.
     */
    public static boolean hasConnection(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Opens the file named VIDEOSTATUS, the same one SettingValue opens, and replaces the static
     * Preference and editor on each call.
     */
    public static void createPref(Context con) {
        Preference = con.getSharedPreferences(SettingsSharedName, Context.MODE_PRIVATE);
        editor = Preference.edit();
    }

    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    public static AdRequest adRequest;

    // Shows an interstitial on every second call, preferring the Facebook ad
    public static void ShowAdvertisment(Context ctx) {

        createPref(ctx);

        // Worked cycle: with no stored value the flag reads 1 and is stored as 2 with no ad; the
        // next call reads 2, resets it to 1 and shows an ad. The counter is persisted, so the
        // alternation carries across app restarts.
        int advFlag = Preference.getInt("AdvFlag", 1);
        if (advFlag == 2) {
            editor.putInt("AdvFlag", 1);
            editor.commit();

            if (interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }else {
                mInterstitialAd.show();
            }

        } else {
            editor.putInt("AdvFlag", advFlag + 1);
            editor.commit();
        }
    }


    /**
     * IDs passed to the ad SDKs: each Facebook banner placement is named after the screen or
     * adapter that uses it, plus one Facebook interstitial and one AdMob banner and interstitial.
     */
    public static String FbBannerDetailActivity = "YOUR_FB_BANNER_DETAIL_PLACEMENT_ID";
    public static String FbBannerExitActivity = "YOUR_FB_BANNER_EXIT_PLACEMENT_ID";
    public static String FbBannerNotificationDetail = "YOUR_FB_BANNER_NOTIFICATION_PLACEMENT_ID";
    public static String FbBannerPrivacyActivity = "YOUR_FB_BANNER_PRIVACY_PLACEMENT_ID";
    public static String FbBannerVideoviewActivity = "YOUR_FB_BANNER_VIDEOVIEW_PLACEMENT_ID";
    public static String FbBannerLatestListAdapter = "YOUR_FB_BANNER_LATEST_LIST_PLACEMENT_ID";
    public static String FbLargeBannerSavedListAdapter = "YOUR_FB_LARGE_BANNER_SAVED_LIST_PLACEMENT_ID";

    public static String FbInterstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public static String GoogleBanner = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String GoogleInterstitial = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Replaces the static mInterstitialAd with a new one on each call; the close listener calls
     * this method again, so a new ad starts loading after each shown ad is closed.
     */
    public static void loadGoogleAdvertisment(final Context ctx) {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(GoogleInterstitial);

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                UtilsFile.loadGoogleAdvertisment(ctx);
            }

            @Override
            public void onAdLoaded() {

            }
        });

        mInterstitialAd.loadAd(adRequest);
    }
    public static void loadFacebookAdvertisment(final Context ctx) {

       // Replaces the static interstitialAd; ShowAdvertisment shows it only once isAdLoaded is
       // true, after the asynchronous load below completes.
       interstitialAd = new InterstitialAd(ctx, FbInterstitial);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                UtilsFile.loadFacebookAdvertisment(ctx);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading is asynchronous; the dismiss callback restarts it after each shown ad, so a new
        // one is loading for the next even-numbered ShowAdvertisment call.
        interstitialAd.loadAd();
    }


}
