/*
 * Each update gathers every wallpaper of every category in WallpaperStore into one flat list and
 * picks one uniformly. A larger category is therefore picked proportionally more often.
 */
package ddt.free.icon.packs.muzei;

import android.net.Uri;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import ddt.free.icon.packs.core.wallpaper.WallpaperCategory;
import ddt.free.icon.packs.core.wallpaper.WallpaperInfo;
import ddt.free.icon.packs.core.wallpaper.WallpaperStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Muzei art source: each update publishes one wallpaper of the manifest, picked at random. */
public class ArtSource extends MuzeiArtSource {
    @Override
    protected void onUpdate(int reason) {
        List<WallpaperInfo> all = new ArrayList<>();
        for (WallpaperCategory category : WallpaperStore.categories) {
            all.addAll(category.wallpapers);
        }
        // With no manifest loaded, nothing is published.
        if (all.isEmpty()) {
            return;
        }
        // Example: categories of 2 and 3 wallpapers give 5 entries and an index in 0..4; the same
        // wallpaper can come up twice in a row.
        WallpaperInfo wallpaper = all.get(new Random().nextInt(all.size()));
        publishArtwork(new Artwork.Builder().title(wallpaper.name).imageUri(Uri.parse(wallpaper.url)).build());
    }
}
