/*
 * Base for the app's screen tests. Once per class it starts ApiServer on a free port and points
 * Api.baseurl and the database property at it. Before each test it resets the static lists, token,
 * category and SettingValue singleton that would otherwise carry over between tests, and loads ads
 * as MainActivity would. The helpers build HomeActivity, wait for lists to fill by idling the main
 * looper, and read row text.
 */
package com.obsavex.eidvideostatus;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.Utils.Api;
import com.obsavex.eidvideostatus.Utils.SettingValue;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the API server stand-in, started on a free port of this machine,
 * with the app's static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The token each test starts with; a test that needs another one overwrites UtilsFile.token
     * after newProcess.
     */
    static final String TOKEN = "eid-stub-7f3a9c";
    static ApiServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; replies are read from the data directory.
        server = new ApiServer(0, new File("stubs/server/data"));
        // Set before any activity is built, so every request the app forms uses this server.
        Api.baseurl = server.url() + "api/";
        System.setProperty("firebase.database.url", server.url() + "db");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive each test's fresh Application, so loaded rows and ads would
        // otherwise leak into the next test.
        UtilsFile.videoData.clear();
        UtilsFile.videoData1.clear();
        HomeActivity.adList.clear();
        UtilsFile.token = TOKEN;
        UtilsFile.category = "Eid";
        // Nulls the private static instance field so the next access builds SettingValue again.
        Field instance = SettingValue.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // What MainActivity does before HomeActivity.
        UtilsFile.loadFacebookAdvertisment(app);
        UtilsFile.loadGoogleAdvertisment(app);
    }

    static HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static RecyclerView shownList(Activity activity, int id) throws InterruptedException {
        // Waits both for the view to exist (fragments may attach later) and for at least one
        // laid-out child.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() > 0);
        return activity.findViewById(id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper until done holds, as replies from other threads arrive.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Deadline of 10 seconds, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main thread, including Volley deliveries, before
            // checking the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives the network and worker threads 20 ms to make progress between checks.
            Thread.sleep(20);
        }
    }
}
