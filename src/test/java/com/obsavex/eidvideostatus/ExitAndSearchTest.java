/*
 * Covers the exit dialog screen and the search screen against the server's data. The first test
 * loads the two ad apps, presses Back on home and follows the started intent into ExitActivity,
 * checking both buttons finish it. The second test checks that an empty search only toasts, that
 * "mubarak" lists three videos, and that tapping a result opens DetailActivity.
 */
package com.obsavex.eidvideostatus;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsavex.eidvideostatus.Activity.DetailActivity;
import com.obsavex.eidvideostatus.Activity.ExitActivity;
import com.obsavex.eidvideostatus.Activity.HomeActivity;
import com.obsavex.eidvideostatus.Activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitAndSearchTest extends AppTest {

    @Test
    public void backOnHomeAsksToExitBesideTheAdApps() throws Exception {
        HomeActivity home = startHome();
        // The ad list is filled by a background reply, so the test waits until both entries have
        // arrived.
        waitFor(() -> HomeActivity.adList.size() == 2);
        assertEquals("com.example.quranreader", HomeActivity.adList.get(0).getLink());
        home.onBackPressed();
        // Built from the intent Back started, as the system would launch it.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView ads = shownList(exit, R.id.listAdv);
        assertEquals("Quran Reader", text(ads.getChildAt(0), R.id.lblName));
        assertEquals("Prayer Times", text(ads.getChildAt(1), R.id.lblName));
        exit.findViewById(R.id.btnNo).performClick();
        // "No" finishes only this screen.
        assertTrue(exit.isFinishing());

        // Built without an intent, showing the screen needs no extras.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        again.findViewById(R.id.btnYes).performClick();
        // finishAffinity also marks this activity as finishing.
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchListsMatchingVideosAndSendsNothingForAnEmptyField() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Clears dialogs shown by home so the check below sees only the search screen's.
        ShadowDialog.reset();
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter a video name to search", ShadowToast.getTextOfLatestToast());
        // No dialog at all proves the empty-field branch returned before the request.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        ((EditText) search.findViewById(R.id.edtSearch)).setText("mubarak");
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = shownList(search, R.id.listSearch);
        // Three of the category's videos match "mubarak".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Eid Mubarak Fireworks", text(list.getChildAt(0), R.id.lblTitle));
        list.getChildAt(0).performClick();
        // The search rows reuse the latest list's adapter, so a tap opens the same detail screen.
        assertEquals(DetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
