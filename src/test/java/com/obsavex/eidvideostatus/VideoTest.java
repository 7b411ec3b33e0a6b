package com.obsavex.eidvideostatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.obsavex.eidvideostatus.Activity.DetailActivity;
import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.Activity.VideoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "EidVideoStatus");

    @Test
    public void detailCountsTheViewAndSavesTheDownloadIntoTheAppFolder() throws Exception {
        HomeActivity home = startHome();
        shownList(home, R.id.listLatest).getChildAt(0).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Eid Gifts for Kids", text(detail.getWindow().getDecorView(), R.id.txtName));
        // The server's counts of the video were 7 views and 2 downloads.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.txtView).equals("8"));
        detail.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.txtDownload).equals("3"));
        assertEquals(new File("stubs/server/data/v8.mp4").length(), new File(folder, "v8.mp4").length());
    }

    @Test
    public void myDownloadListsSavedFilesAndPlaysOneOnTap() throws Exception {
        HomeActivity home = startHome();
        BottomNavigationBar tabs = home.findViewById(R.id.bottom_navigation_bar);
        tabs.selectTab(2);
        waitFor(() -> home.findViewById(R.id.listDownload) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutConnection).getVisibility());

        File saved = saveVideo();
        tabs.selectTab(0);
        tabs.selectTab(2);
        RecyclerView list = shownList(home, R.id.listDownload);
        assertEquals(View.GONE, home.findViewById(R.id.layoutConnection).getVisibility());
        list.getChildAt(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("clip.mp4", play.getStringExtra("name"));
        assertEquals(saved.getPath(), play.getStringExtra("url"));
    }

    @Test
    public void playerDeletesOnlyAfterOkTogglesTheStripAndToldOfAMissingApp() throws Exception {
        File saved = saveVideo();
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("name", "clip.mp4").putExtra("url", saved.getPath());
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        View strip = player.findViewById(R.id.relatedRecyclerView);
        player.findViewById(R.id.brnArrow).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        player.findViewById(R.id.brnArrow).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        player.findViewById(R.id.fab1).performClick();
        assertEquals("video/mp4", shadowOf(player).getNextStartedActivity().getType());
        shadowOf(app).checkActivities(true);
        player.findViewById(R.id.fab1).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.btnDelet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertFalse(player.isFinishing());
        player.findViewById(R.id.btnDelet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(player.isFinishing());
    }

    private File saveVideo() throws Exception {
        folder.mkdirs();
        return Files.copy(new File("stubs/server/data/v1.mp4").toPath(), new File(folder, "clip.mp4").toPath()).toFile();
    }
}
