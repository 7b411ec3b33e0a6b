/*
 * Drives the app from the splash screen to the filled home list inside Robolectric. It points
 * Api.baseurl and the database property at the server address, then runs MainActivity and answers
 * its permission request as granted. It follows the intent the splash starts into HomeActivity,
 * waits until the first row's image has loaded, then renders the whole window into a PNG under
 * target and prints each row's title and counts.
 */
package com.obsavex.eidvideostatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.Activity.MainActivity;
import com.obsavex.eidvideostatus.Utils.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for the app under Robolectric, against the API server stand-in
 * at -Dserver (http://127.0.0.1:8765/ by default). Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Overridable with -Dserver; it must end with a slash because paths are appended directly.
        String server = System.getProperty("server", "http://127.0.0.1:8765/");
        Api.baseurl = server + "api/";
        // Set before any activity is built, so it is in place before the app can read it.
        System.setProperty("firebase.database.url", server + "db");

        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The splash either asks for permissions or moves straight on; either event ends the wait.
        AppTest.waitFor(() -> shadow.getLastRequestedPermission() != null || shadow.peekNextStartedActivity() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            // As the system dialog would when the user allows all.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
            // permission reads as allowed.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // Advances the main looper clock by 500 ms so delayed splash work, such as starting the
        // next screen, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadow.getNextStartedActivity();
        System.out.println("Splash started " + next.getComponent().getShortClassName());

        // Built with the splash's own intent, so any extras it passed reach HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.listLatest);
        // Rows appear before their images load, so the wait also requires the first row's image
        // drawable.
        AppTest.waitFor(() -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);

        View screen = home.getWindow().getDecorView();
        // Sized from the decor view after setup has laid it out; the native graphics mode lets the
        // canvas produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Title: " + ((TextView) home.findViewById(R.id.title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows whose data layout is not visible are the ad slots the list inserts.
            if (row.findViewById(R.id.layoutData).getVisibility() == View.VISIBLE) {
                System.out.println("  " + AppTest.text(row, R.id.lblTitle) + "  views " + AppTest.text(row, R.id.lblView)
                        + "  downloads " + AppTest.text(row, R.id.lblDownload));
            } else {
                System.out.println("  [ad slot]");
            }
        }
        System.out.println("Screen written to target/app-start.png");
    }
}
