/*
 * A mutable pair of name and URL; WallpaperStore keeps a list of these.
 */
package ddt.free.icon.packs.fragment.adapters;

/** A wallpaper category's name and cover url. */
public class WallpaperCollection {
    public String name;
    public String url;

    public WallpaperCollection(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
