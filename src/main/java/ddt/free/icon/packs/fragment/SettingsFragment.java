/*
 * Shows the preferences screen. The cache and wallpaper rows display their folder sizes and clear
 * the folders on click, the theme_mode row switches night mode, and the faq row swaps in
 * FaqFragment on the back stack. Sizes are read from ThemeApp when the screen is created and read
 * again after each clear.
 */
package ddt.free.icon.packs.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;

import ddt.free.icon.packs.R;
import ddt.free.icon.packs.SettingsActivity;
import ddt.free.icon.packs.ThemeApp;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Only theme_mode gets the change listener; clicks on the other rows are handled in
        // onPreferenceTreeClick.
        findPreference("theme_mode").setOnPreferenceChangeListener(this);
        showSizes();
    }

    private void showSizes() {
        findPreference("cache").setSummary(Formatter.formatShortFileSize(getActivity(), ThemeApp.getCacheSize()));
        findPreference("wallpapers").setSummary(
                Formatter.formatShortFileSize(getActivity(), ThemeApp.getWallpaperFolderSize()));
    }

    // Stored "0" light, "1" dark, "2" automatic; night mode 1 no, 2 yes, 0 follows the system
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // List preference values arrive as strings. Example: "1" parses to 1, which maps to night
        // mode 2.
        int mode = Integer.parseInt((String) value);
        ThemeApp.setNightMode(mode == 0 ? 1 : mode == 1 ? 2 : 0);
        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // The two clear cases break out to showSizes so the summaries drop at once. faq returns
        // early because no size changed, and any other key gets the default handling.
        switch (preference.getKey()) {
            case "cache":
                ThemeApp.clearCaches(getActivity());
                break;
            case "wallpapers":
                ThemeApp.clearWallpaperCache();
                break;
            case "faq":
                // addToBackStack makes a back press restore this fragment instead of leaving the
                // activity.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new FaqFragment())
                        .addToBackStack(null).commit();
                // SettingsActivity's back press pops the FAQ while this title shows
                ((SettingsActivity) getActivity()).toolbar.setTitle(R.string.drawer_faq);
                return true;
            default:
                return super.onPreferenceTreeClick(screen, preference);
        }
        showSizes();
        return true;
    }

    // One row per question, the question in bold above its answer
    public static class FaqFragment extends ListFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // getTextArray keeps each entry's styling, which is how the bold question survives
            // into the plain list row.
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                    getResources().getTextArray(R.array.faq)));
        }
    }
}
