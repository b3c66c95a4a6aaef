/*
 * getCropHints returns a new empty SparseArray on every call, so any caller sees no crop hints.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Stands in for the host: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which android-all 15 lacks. Not part of the app.
 */
public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
