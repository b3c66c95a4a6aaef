/*
 * Checks that ArtSource publishes nothing while the wallpaper store is empty. It then fills the
 * store from a manifest file and checks that ArtSource publishes artwork whose title and image URI
 * match one wallpaper in it. The service intent is the one the application started itself, and
 * send runs it on a freshly built service each time and returns what was published.
 */
package ddt.free.icon.packs.muzei;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import ddt.free.icon.packs.core.wallpaper.WallpaperCategory;
import ddt.free.icon.packs.core.wallpaper.WallpaperDatabase;
import ddt.free.icon.packs.core.wallpaper.WallpaperInfo;
import ddt.free.icon.packs.core.wallpaper.WallpaperStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtSourceTest {
    @After
    public void tearDown() {
        // The store is static, so without this reset a later test would start with this test's
        // wallpapers.
        WallpaperStore.categories = new ArrayList<>();
    }

    private static Artwork send(Intent command) {
        // Cleared first so that null means this command published nothing, not that artwork from
        // an earlier send is left over.
        MuzeiArtSource.published = null;
        Robolectric.buildService(ArtSource.class, command).create().startCommand(0, 1);
        return MuzeiArtSource.published;
    }

    @Test
    public void nextArtworkPublishesAWallpaperOfTheManifest() throws Exception {
        // The command ThemeApp sent at start.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ArtSource.class.getName(), command.getComponent().getClassName());
        assertNull(send(command)); // empty store: nothing published

        String manifest = new String(Files.readAllBytes(Paths.get("stubs/wallpaper-host/manifest.json")), UTF_8);
        WallpaperStore.categories = WallpaperDatabase.parse(new JSONObject(manifest));
        Artwork artwork = send(command);
        boolean found = false;
        for (WallpaperCategory category : WallpaperStore.categories) {
            for (WallpaperInfo w : category.wallpapers) {
                // Both the name and the URL must match the same wallpaper, and |= keeps found true
                // after the first match.
                found |= w.name.equals(artwork.getTitle()) && w.url.equals(artwork.getImageUri().toString());
            }
        }
        assertTrue(found);
    }
}
