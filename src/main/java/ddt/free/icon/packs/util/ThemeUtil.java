/*
 * Reads the theme choice stored in preferences and the theme the current configuration applies.
 */
package ddt.free.icon.packs.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

public class ThemeUtil {

    // The user's choice, stored by SettingsFragment: 0 light, 1 dark, 2 automatic
    public static int getThemeMode(Context context) {
        // An unset value falls back to "2", automatic; a non-numeric value would throw
        // NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("theme_mode", "2"));
    }

    // The theme in force: 1 dark, 0 light
    public static int getTheme(Context context) {
        // Only the night bits of uiMode count, so both UI_MODE_NIGHT_NO and undefined give 0.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public static int getCurrentTheme(Context context) {
        return getTheme(context);
    }
}
