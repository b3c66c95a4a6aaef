/*
 * One wallpaper's name and image URL; it is Serializable, so it can travel in an Intent extra or a
 * Bundle.
 */
package ddt.free.icon.packs.core.wallpaper;

import java.io.Serializable;

public class WallpaperInfo implements Serializable {
    public String name;
    public String url;

    public WallpaperInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
