/*
 * A named category that owns a mutable list of wallpapers, empty when the category is created.
 */
package ddt.free.icon.packs.core.wallpaper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCategory {
    public String name;
    public List<WallpaperInfo> wallpapers = new ArrayList<>();
}
