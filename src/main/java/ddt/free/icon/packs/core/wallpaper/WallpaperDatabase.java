/*
 * Turns the manifest JSON into WallpaperCategory objects in manifest order and silently drops
 * categories that are malformed or empty.
 */
package ddt.free.icon.packs.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wallpaper manifest:
 * {"categories": [{"name": ..., "wallpapers": [{"name": ..., "url": ...}, ...]}, ...]}
 */
public class WallpaperDatabase {
    /** A category without wallpapers is left out: it has no cover for its collection. */
    public static List<WallpaperCategory> parse(JSONObject json) {
        List<WallpaperCategory> categories = new ArrayList<>();
        JSONArray cats = json.optJSONArray("categories");
        // A missing or non-array "categories" leaves cats null, so the result is an empty list.
        for (int i = 0; cats != null && i < cats.length(); i++) {
            // The try covers the whole category: one wallpaper missing "name" or "url" makes
            // getString throw and drops the category, good wallpapers included.
            try {
                JSONObject cat = cats.getJSONObject(i);
                WallpaperCategory category = new WallpaperCategory();
                category.name = cat.getString("name");
                // A missing "wallpapers" array leaves the list empty, so the check below drops the
                // category.
                JSONArray walls = cat.optJSONArray("wallpapers");
                for (int w = 0; walls != null && w < walls.length(); w++) {
                    JSONObject wall = walls.getJSONObject(w);
                    category.wallpapers.add(new WallpaperInfo(wall.getString("name"), wall.getString("url")));
                }
                if (!category.wallpapers.isEmpty()) {
                    categories.add(category);
                }
            } catch (JSONException e) {
                // a malformed category is skipped
            }
        }
        return categories;
    }
}
