/*
 * Drives SettingsActivity and its SettingsFragment under Robolectric, clicking preference rows as
 * a user would. It checks that clearing the cache and wallpaper folders drops both the measured
 * sizes and the row summaries, and that picking a theme stores the choice and sets the night mode.
 * It also checks that the FAQ opens on top and that back steps out of it, then out of the
 * activity.
 */
package ddt.free.icon.packs;

import static android.text.format.Formatter.formatShortFileSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.v7.app.g;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ddt.free.icon.packs.fragment.SettingsFragment;
import ddt.free.icon.packs.util.ThemeUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private PreferenceFragment fragment;

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference fragment is whatever sits in content_frame after setup.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    // Clicks the preference's row, as a user does
    private void click(String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Matched by identity against the fragment's own Preference object, so the click
            // reaches onPreferenceTreeClick for that key.
            if (list.getItemAtPosition(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling runs what the click posted, such as a dialog or a fragment transaction.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSummary(String key, long size) {
        assertEquals(formatShortFileSize(activity, size), fragment.findPreference(key).getSummary());
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes that many zero bytes, so the file's size is exactly bytes.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void clearingCacheAndWallpapersDropsTheSizes() throws Exception {
        Context app = ThemeApp.getAppContext();
        // The same three-level folder under external storage whose size the wallpapers row
        // reports.
        File walls = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.main_external_storage_folder)
                + "/" + app.getString(R.string.theme_external_storage_folder)
                + "/" + app.getString(R.string.wallpaper_external_storage_folder));
        walls.mkdirs();
        write(new File(app.getCacheDir(), "a"), 3000);
        write(new File(walls, "w.png"), 5000);
        open();
        // The summaries equal the two file sizes only if these are the only files in those
        // folders.
        assertSummary("cache", 3000);
        assertSummary("wallpapers", 5000);

        click("cache");
        assertEquals(0, ThemeApp.getCacheSize());
        assertSummary("cache", 0);
        click("wallpapers");
        assertEquals(0, ThemeApp.getWallpaperFolderSize());
        assertSummary("wallpapers", 0);
    }

    @Test
    public void themeChoiceSetsNightMode() {
        open();
        // Each pair is the list index picked and the expected mode value; the index is also the
        // stored choice, and dark's 1 maps to 2 as SettingsFragment does.
        int[][] cases = {{1, 2}, {0, 1}}; // dark, then light: stored choice, night mode
        for (int[] c : cases) {
            click("theme_mode");
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, c[0], c[0]);
            idle();
            assertEquals(c[1], g.mode);
            assertEquals(c[0], ThemeUtil.getThemeMode(activity));
        }
    }

    @Test
    public void faqShowsThenBackReturnsThenLeaves() {
        open();
        click("faq");
        assertEquals(activity.getString(R.string.drawer_faq), activity.toolbar.getTitle());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment.FaqFragment);

        // The first back pops the FAQ and the title returns to settings; the activity stays open.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.drawer_settings), activity.toolbar.getTitle());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        assertFalse(activity.isFinishing());

        // With the back stack empty, back finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
