/*
 * True on API level 21 or newer, read from the running device's SDK_INT.
 */
package ddt.free.icon.packs.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isLollipopOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
