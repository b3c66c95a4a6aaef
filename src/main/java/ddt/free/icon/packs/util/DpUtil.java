/*
 * Converts dp to pixels with the display density, rounded: 10 dp at density 1.5 gives 15.
 */
package ddt.free.icon.packs.util;

import android.content.Context;

public class DpUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
