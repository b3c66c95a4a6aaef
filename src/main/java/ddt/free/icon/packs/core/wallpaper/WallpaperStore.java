/*
 * Static lists shared by the whole process; ArtSource reads categories. Both start empty until
 * something assigns or fills them.
 */
package ddt.free.icon.packs.core.wallpaper;

import ddt.free.icon.packs.fragment.adapters.WallpaperCollection;

import java.util.ArrayList;
import java.util.List;

/** The last wallpaper manifest fetched. */
public class WallpaperStore {
    public static List<WallpaperCategory> categories = new ArrayList<>();
    public static List<WallpaperCollection> collections = new ArrayList<>();
}
