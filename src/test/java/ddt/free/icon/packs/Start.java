/*
 * Runs the app inside Robolectric and reports what a screen shows, taking its input from system
 * properties and the NETWORK environment variable. It first prepares the simulated device: storage
 * permission granted, optionally no network, and optionally the chosen launcher package installed.
 * Then it opens an activity, queries the search provider, or sends a command to the art source.
 * For an activity, print and click read Robolectric's shared shadow state (latest dialog, latest
 * toast, next started intent, device wallpaper). Every click is followed by settle, so work that
 * the click posted has run before the next print.
 */
package ddt.free.icon.packs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import ddt.free.icon.packs.core.icon.SearchProvider;
import ddt.free.icon.packs.core.wallpaper.WallpaperInfo;
import ddt.free.icon.packs.core.wallpaper.WallpaperStore;
import ddt.free.icon.packs.muzei.ArtSource;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (./start, see README): not part of the test run. Robolectric is the app's host here: it
 * creates ThemeApp as the manifest says, then this opens one screen or component with the input given as
 * start.screen / start.arg1 / start.arg2, clicks the views named in start.click (or presses back), prints what is shown and saves a
 * screenshot to target/start-SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // With no properties set, the apply screen opens with an empty launcher name and arg2
        // reads as false.
        String screen = System.getProperty("start.screen", "apply");
        String arg1 = System.getProperty("start.arg1", "");
        String arg2 = System.getProperty("start.arg2", "");
        Application app = RuntimeEnvironment.getApplication();
        // ThemeApp is created with the test, so settle lets its startup work finish before the
        // store sizes are read; without it the counts could still be 0.
        settle();
        System.out.println("app started; wallpaper store: " + WallpaperStore.categories.size() + " categories, "
                + WallpaperStore.collections.size() + " collections; night mode " + android.support.v7.app.g.mode);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the exact value "off" clears the active network; any other value, or none, leaves
        // Robolectric's default connected network.
        if ("off".equals(System.getenv("NETWORK"))) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Activity activity = null;
        if (screen.equals("apply")) {
            // indexOf gives -1 when arg1 is not a launcher title, so nothing is installed, but the
            // screen still opens with that name.
            int i = Arrays.asList(app.getResources().getStringArray(R.array.launcher_titles)).indexOf(arg1);
            if (i >= 0 && Boolean.parseBoolean(arg2)) {
                PackageInfo info = new PackageInfo();
                // launcher_packages is read at the title's index, so the two arrays are taken as
                // parallel: the package at i belongs to the title at i.
                info.packageName = app.getResources().getStringArray(R.array.launcher_packages)[i];
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // Boolean.parseBoolean is true only for "true" in any case, so an empty or misspelt
            // arg2 means not installed.
            activity = open(new Intent(app, ApplyActivity.class).putExtra("extra_name", arg1)
                    .putExtra("extra_installed", Boolean.parseBoolean(arg2)));
        } else if (screen.equals("settings")) {
            activity = open(new Intent(app, SettingsActivity.class));
        } else if (screen.equals("wallpaper")) {
            activity = open(new Intent(app, WallpaperFullActivity.class)
                    .putExtra("wallpaper_activity_data", new WallpaperInfo(arg1, arg2)));
        } else if (screen.equals("search")) {
            Cursor c = app.getContentResolver().query(Uri.parse("content://" + SearchProvider.authority
                    + "/" + (arg2.isEmpty() ? "icons" : arg2)), null, null, new String[]{arg1}, null);
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int k = 0; k < c.getColumnCount(); k++) {
                    row.append(c.getColumnName(k)).append('=').append(c.getString(k)).append("  ");
                }
                System.out.println(row);
            }
            System.out.println(c.getCount() + " rows");
            c.close();
        } else if (screen.equals("artsource")) {
            // arg1 must be an integer command id, else parseInt throws; startCommand(0, 1)
            // delivers the intent with flags 0 and start id 1.
            Robolectric.buildService(ArtSource.class, new Intent(app, ArtSource.class)
                    .setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND")
                    .putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", Integer.parseInt(arg1)))
                    .create().startCommand(0, 1);
            settle();
            System.out.println("published: " + com.google.android.apps.muzei.api.MuzeiArtSource.published);
        }
        // Only apply, settings and wallpaper set an activity, so search, artsource and unknown
        // screen names stop here.
        if (activity == null) {
            return;
        }
        print(activity, screen);
        // An unset property splits to one empty string, and "a,,b" yields an empty middle item;
        // isEmpty skips both.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (!id.isEmpty()) {
                System.out.println("click " + id);
                if (id.equals("back")) {
                    activity.onBackPressed();
                } else {
                    click(activity, id);
                }
                settle();
                print(activity, screen);
                // getNextStartedActivity consumes the intent that print only peeked at, so it is
                // listed once. An intent with no component is listed but not followed.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // a screen of this app was started: the next clicks go there
                    activity = open(next);
                    print(activity, screen);
                }
            }
        }
    }

    /**
     * The activity class is taken from the intent's component by name, so only explicit intents
     * can be opened; asSubclass throws if the class is not an Activity.
     */
    private Activity open(Intent intent) throws InterruptedException {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // setup takes the activity through create, start and resume; settle then runs what those
        // posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Clicks the view of that id name on the screen, else in its dialog (button1 is a dialog's positive button),
     * else the list row that shows that text.
     */
    private static void click(Activity activity, String id) {
        // The id name is looked up in the app's own package first.
        View v = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (v == null && dialog != null && dialog.isShowing()) {
            // Dialog buttons such as button1 carry framework ids, so this lookup uses the
            // "android" package.
            v = dialog.findViewById(activity.getResources().getIdentifier(id, "id", "android"));
        }
        if (v != null) {
            v.performClick();
            return;
        }
        // Text fallback: matches are searched in the showing dialog if there is one, else in the
        // activity window.
        ArrayList<View> found = new ArrayList<>();
        (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView()
                .findViewsWithText(found, id, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view shows the text. The loop climbs until the parent is an
        // AdapterView, which yields the list row that holds the text.
        View row = found.get(0);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The click goes to the list as an item click at the row's position, with id 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Lets background work (HTTP, image loading, tasks) finish and runs what it posted to the main thread. */
    private static void settle() throws InterruptedException {
        // Six rounds give background threads 1.5 s of real time and advance the main looper 3.6 s
        // of simulated time, so delayed posts up to that length also run.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    private static void print(Activity activity, String screen) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
                + ", night mode " + android.support.v7.app.g.mode);
        // Only the views named in dump are printed; the tree's layout is not.
        dump(activity.getWindow().getDecorView(), "  ");
        // The latest dialog may belong to an earlier screen, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("message: " + ShadowToast.getTextOfLatestToast());
        }
        // peek leaves the intent queued, so the click loop can still take and follow it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next + " " + next.getExtras());
        }
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (wallpaper != null) {
            System.out.println("device wallpaper: " + wallpaper.getWidth() + "x" + wallpaper.getHeight());
        }
        View root = activity.getWindow().getDecorView();
        // A width of 0 means the window has not been laid out, and then no screenshot is made.
        // Every print writes the same file name, so the file holds the last state of the screen.
        if (root.getWidth() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("target/start-" + screen + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-" + screen + ".png");
        }
    }

    /**
     * A hidden view is skipped with its whole subtree. Children get the same indent, so the output
     * is a flat list in tree order.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id get no name, so a text view then prints bare text and a
        // coloured view is not printed at all.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (id == null ? "" : id + ": ") + ((TextView) v).getText());
        } else if (id != null && v.getBackground() instanceof ColorDrawable) {
            // The colour is printed as ARGB hex without leading zeros; opaque black, for example,
            // prints as #ff000000.
            System.out.println(indent + id + " colour #"
                    + Integer.toHexString(((ColorDrawable) v.getBackground()).getColor()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
