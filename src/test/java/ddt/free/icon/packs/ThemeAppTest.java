/*
 * Checks ThemeApp's startup work: fetching the wallpaper manifest from a local WallpaperHost into
 * WallpaperStore, filling the icons table, and choosing g.mode from the themetype integer and the
 * stored theme_mode preference. WallpaperStore's lists are static and survive between tests, so
 * tearDown puts in new lists and stops the server, which would otherwise keep port 8765 bound for
 * the next test.
 */
package ddt.free.icon.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v7.app.g;

import ddt.free.icon.packs.core.icon.IconTaskHolder;
import ddt.free.icon.packs.core.wallpaper.WallpaperCategory;
import ddt.free.icon.packs.core.wallpaper.WallpaperStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {
    /**
     * Same port as WallpaperHost; the stub manifest's wallpaper URLs are expected to start with
     * this.
     */
    private static final String HOST = "http://localhost:8765/";
    private WallpaperHost server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // New list objects are assigned rather than the old ones cleared, because
        // failedFetchLeavesStoreAsItWas compares the list by identity.
        WallpaperStore.categories = new ArrayList<>();
        WallpaperStore.collections = new ArrayList<>();
    }

    @Test
    public void startFillsWallpaperStoreAndIconTable() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThemeApp);
        // The fetch at start met no host; again with the host up.
        server = new WallpaperHost(200, null);
        ThemeApp.fetchWallpaperManifest();
        // The fetch ends on another thread, so await polls until collections is filled, while
        // idling the main looper.
        assertTrue(WallpaperHost.await(() -> !WallpaperStore.collections.isEmpty()));

        // These values come from the stub manifest served from stubs/wallpaper-host.
        assertEquals(2, WallpaperStore.categories.size());
        WallpaperCategory city = WallpaperStore.categories.get(1);
        assertEquals("City", city.name);
        assertEquals("Sunset", city.wallpapers.get(1).name);
        assertEquals(HOST + "sunset.png", city.wallpapers.get(1).url);
        assertEquals(2, WallpaperStore.collections.size());
        assertEquals("Nature", WallpaperStore.collections.get(0).name);
        assertEquals(HOST + "forest.png", WallpaperStore.collections.get(0).url);
        assertEquals(HOST + "night.png", WallpaperStore.collections.get(1).url);

        // get throws TimeoutException after 5 s and the test fails, so the count below runs only
        // after the icon load has ended.
        IconTaskHolder.loadTask.get(5, TimeUnit.SECONDS);
        // The cursor is closed by try-with-resources.
        try (Cursor c = ThemeApp.getReadableDatabase().rawQuery("SELECT count(*) FROM icons", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) > 0);
        }
    }

    @Test
    public void nightModeFollowsThemetypeThenUserChoice() {
        assertEquals(0, g.mode); // themetype 2, nothing chosen: automatic
        // With themetype 0 or 1 the result is 1 or 2 whatever is stored; with themetype 2 the
        // stored "0", "1" and "2" give 1, 2 and 0.
        start(0, "1");
        assertEquals(1, g.mode);
        start(1, "0");
        assertEquals(2, g.mode);
        start(2, "0");
        assertEquals(1, g.mode);
        start(2, "1");
        assertEquals(2, g.mode);
        start(2, "2");
        assertEquals(0, g.mode);
    }

    // Runs ThemeApp.onCreate with the given themetype and stored theme mode.
    private static void start(int themetype, String themeMode) {
        // commit writes synchronously, so the new instance's onCreate reads the value just stored.
        ThemeApp app = (ThemeApp) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme_mode", themeMode).commit();
        new ThemeApp() {
            {
                // The base context must be attached before onCreate so that resources and
                // preferences resolve through the running app.
                attachBaseContext(app);
                onCreate();
            }

            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                // A new Resources over the same assets, metrics and configuration, changing only
                // the themetype integer; other ids fall through to super.
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public int getInteger(int id) {
                        return id == R.integer.themetype ? themetype : super.getInteger(id);
                    }
                };
            }
        };
    }

    @Test
    public void categoryWithoutWallpapersIsLeftOut() throws Exception {
        // The first category has an empty wallpapers list, and the assertions expect only the
        // second to be kept.
        server = new WallpaperHost(200, "{\"categories\": [{\"name\": \"Empty\", \"wallpapers\": []},"
                + " {\"name\": \"One\", \"wallpapers\": [{\"name\": \"A\", \"url\": \"" + HOST + "a.png\"}]}]}");
        ThemeApp.fetchWallpaperManifest();
        assertTrue(WallpaperHost.await(() -> !WallpaperStore.collections.isEmpty()));

        assertEquals(1, WallpaperStore.categories.size());
        assertEquals("One", WallpaperStore.categories.get(0).name);
        assertEquals(1, WallpaperStore.collections.size());
        assertEquals(HOST + "a.png", WallpaperStore.collections.get(0).url);
    }

    @Test
    public void failedFetchLeavesStoreAsItWas() throws Exception {
        // The reference is kept so that assertSame can tell whether the list was replaced, not
        // just whether it still holds the same items.
        List<WallpaperCategory> before = WallpaperStore.categories;
        // An error status whose body is still a manifest.
        server = new WallpaperHost(500, "{\"categories\": [{\"name\": \"X\", \"wallpapers\": [{\"name\": \"A\", \"url\": \"a\"}]}]}");
        ThemeApp.fetchWallpaperManifest();
        // Once the host has answered, the sleep and the idle give the response handling time to
        // run; there is no change to wait for, so a fixed pause is used.
        assertTrue(WallpaperHost.await(() -> server.requests.get() > 0));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // The body is a valid manifest, yet with status 500 neither list is touched.
        assertSame(before, WallpaperStore.categories);
        assertTrue(WallpaperStore.collections.isEmpty());
    }
}
