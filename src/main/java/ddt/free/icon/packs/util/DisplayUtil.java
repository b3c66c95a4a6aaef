/*
 * Maps the current configuration to bucket names: screen size from the screenLayout bits and
 * density from densityDpi.
 */
package ddt.free.icon.packs.util;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtil {

    public static String getScreenSize(Context context) {
        // indexed by the screenLayout size: undefined, small, normal, large, xlarge
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking leaves 0 to 4 with the platform's size constants, and 0, undefined, is reported
        // as normal.
        return new String[]{"normal", "small", "normal", "large", "xlarge"}[size];
    }

    public static String getDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Each bucket covers dpi values up to its bound: 213 gives hdpi, 400 gives xxhdpi and 560
        // gives xxxhdpi.
        if (dpi <= 120) return "ldpi";
        if (dpi <= 160) return "mdpi";
        if (dpi <= 240) return "hdpi";
        if (dpi <= 320) return "xhdpi";
        if (dpi <= 480) return "xxhdpi";
        return "xxxhdpi";
    }
}
