/*
 * Hosts the settings fragment under a toolbar, adding fade transitions on Lollipop and newer and a
 * translucent, tinted status bar on KitKat and older. The fragment is added only on first
 * creation, since after recreation the fragment manager restores it. Back handling uses the
 * toolbar title to tell whether the FAQ page is showing: if so it pops the fragment back stack and
 * restores the settings title, otherwise it leaves as usual.
 */
package ddt.free.icon.packs;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import ddt.free.icon.packs.fragment.SettingsFragment;
import ddt.free.icon.packs.util.VersionUtils;

public class SettingsActivity extends e {

    private final String tag = "SettingsActivity";
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VersionUtils.isLollipopOrNewer()) {
            Fade fade = new Fade(Fade.IN);
            getWindow().setEnterTransition(fade);

            Fade fade2 = new Fade(Fade.OUT);
            getWindow().setReturnTransition(fade2);
            // Allowing overlap lets the fade-out return transition start while the previous screen
            // is still coming back.
            getWindow().setAllowReturnTransitionOverlap(true);
        }
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        if (d().a() != null) {
            d().a().a("   ");
            d().a().a(true);
        }

        // The title is set on the toolbar itself, while the action bar gets only blank spaces
        // above.
        toolbar.setTitle(R.string.drawer_settings);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            com.b.a.a tintManager = new com.b.a.a(this);
            tintManager.a();
            tintManager.b();
        }

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the activity directly, skipping the FAQ check that back performs.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Matching is by title text with case ignored; any other title leaves the activity through
        // the default back handling.
        if (toolbar.getTitle().toString().equalsIgnoreCase(getString(R.string.drawer_faq))) {
            getFragmentManager().popBackStack();
            toolbar.setTitle(R.string.drawer_settings);
        } else {
            super.onBackPressed();
        }
    }

}
