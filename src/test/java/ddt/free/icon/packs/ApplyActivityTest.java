/*
 * Drives ApplyActivity under Robolectric. open starts the activity with a launcher title and an
 * installed flag, then idles the main looper so delayed UI work settles. The tests check the
 * screen for installed and missing launchers, what the floating button does in each state, and
 * that back and up both finish the activity whether the app bar is expanded or collapsed. Results
 * are read from shadows: started intents, the latest toast and dialog, and the hits recorded by
 * the shared Tracker.
 */
package ddt.free.icon.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    private static ApplyActivity open(int title, boolean installed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class)
                .putExtra("extra_name", RuntimeEnvironment.getApplication().getString(title))
                .putExtra("extra_installed", installed);
        // setup runs create, start and resume. The 500 ms idle then runs tasks posted up to that
        // point, so the button and cards are in place before the asserts.
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    private static ApplyActivity openNova() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.teslacoilsw.launcher";
        // Installing the package into the shadow package manager makes it count as present for
        // lookups by name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return open(R.string.launcher_nova, true);
    }

    // fab art, header colour, the five cards in order
    private static void assertScreen(ApplyActivity a, int fabArt, int colour, int card1, int note1) {
        Resources r = a.getResources();
        assertEquals(View.VISIBLE, a.fab.getVisibility());
        assertEquals(fabArt, shadowOf(a.fab.getDrawable()).getCreatedFromResId());
        assertEquals(r.getColor(colour), ((ColorDrawable) a.collapsingToolbar.getBackground()).getColor());
        // j is the launcher's position in launcher_titles, the same index the help arrays use.
        int j = Arrays.asList(r.getStringArray(R.array.launcher_titles)).indexOf(a.getIntent().getStringExtra("extra_name"));
        // texts[0] is never read, because the first card's text comes from note1.
        int[] texts = {0, R.array.launcher_about, R.array.launcher_help_icons, R.array.launcher_help_wallpaper,
                R.array.launcher_help_folders};
        int[] titles = {card1, R.string.launcher_card_title2, R.string.launcher_card_title3,
                R.string.launcher_card_title4, R.string.launcher_card_title5};
        // Exactly five child views means every card was laid out.
        assertEquals(5, a.recycler.getChildCount());
        for (int k = 0; k < 5; k++) {
            View card = a.recycler.getChildAt(k);
            assertEquals(a.getString(titles[k]), ((TextView) card.findViewById(R.id.card_title)).getText());
            assertEquals(k == 0 ? a.getString(note1) : r.getStringArray(texts[k])[j],
                    ((TextView) card.findViewById(R.id.card_text)).getText());
        }
    }

    @Test
    public void showsInstalledAndMissingLauncher() {
        // An installed launcher shows the apply art, its own colour and the installed card; a
        // missing one shows the download art and the not-installed card.
        assertScreen(openNova(), R.drawable.app_ic_drawer_apply, R.color.Nova,
                R.string.launcher_installed, R.string.launcher_installed_note);
        assertScreen(open(R.string.launcher_apex, false), R.drawable.app_fab_download, R.color.Apex,
                R.string.launcher_notinstalled, R.string.launcher_notinstalled_note);
    }

    @Test
    public void fabAppliesOpensStoreOrShowsNotice() {
        // Installed: the launcher's own apply intent, carrying this app's package.
        ApplyActivity a = openNova();
        a.fab.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", sent.getAction());
        assertEquals("com.teslacoilsw.launcher", sent.getPackage());
        assertEquals(a.getPackageName(), sent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
        // A launcher that can't take it, and one without an apply intent: a short message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.fab.performClick();
        assertEquals(a.getString(R.string.launcher_noapply), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Reset so the next toast assert cannot pass on this earlier toast.
        ShadowToast.reset();
        // This launcher gets no apply intent, so no activity starts and the same toast shows.
        a = open(R.string.launcher_themer, true);
        a.fab.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.launcher_noapply), ShadowToast.getTextOfLatestToast());

        // Not installed: the store page for its package, and the analytics event.
        a = open(R.string.launcher_apex, false);
        a.fab.performClick();
        sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.anddoes.launcher"), sent.getData());
        // The last hit must be the download event; &ec, &ea and &el hold its category, action and
        // label.
        List<Map<String, String>> hits = Analytics.getInstance().getTracker(Analytics.Target.APP).hits;
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals(Arrays.asList("Download", "launcher", a.getString(R.string.launcher_apex)),
                Arrays.asList(hit.get("&ec"), hit.get("&ea"), hit.get("&el")));

        // CM12 not installed: the notice, closed by OK.
        a = open(R.string.launcher_cm12, false);
        a.fab.performClick();
        // When this launcher is missing, the button shows a notice dialog instead of opening the
        // store page.
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(a.getString(R.string.launcher_na), shadowOf(notice).getTitle());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The negative button closes the notice; idling lets the dismissal run.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
    }

    @Test
    public void backAndUpLeaveWithBarExpandedOrCollapsed() {
        // k 0 and 1 press back, k 2 and 3 press up, and odd k collapse the bar first, so all four
        // combinations run.
        for (int k = 0; k < 4; k++) {
            ApplyActivity a = open(R.string.launcher_nova, false);
            if (k % 2 == 1) {
                // The second false skips the animation, so the bar is collapsed at once.
                a.appBar.setExpanded(false, false);
            }
            if (k < 2) {
                a.onBackPressed();
            } else {
                a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            }
            // The 250 ms idle lets the exit steps run before the button and finishing checks.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            assertEquals(View.GONE, a.fab.getVisibility());
            assertTrue("case " + k, a.isFinishing());
        }
    }
}
