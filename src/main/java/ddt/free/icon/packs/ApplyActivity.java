/*
 * Shows a detail screen for one launcher, chosen by the title passed in the launching intent.
 * onCreate finds that title's index in parallel resource arrays and uses the same index to pick
 * the package, backdrop image, theme colour and the text of five info cards listed in a
 * RecyclerView. The floating action button applies the icon pack, shows a notice dialog for one
 * launcher, or opens the store page for the package. The collapsed flag, kept by an app bar offset
 * listener, decides whether back and up navigation first expand the bar before hiding the button
 * and closing the screen.
 */
package ddt.free.icon.packs;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.e;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;
import com.crashlytics.android.Crashlytics;

import ddt.free.icon.packs.fragment.adapters.CardAdapter;
import ddt.free.icon.packs.fragment.adapters.InfoCard;
import ddt.free.icon.packs.util.AppUtils;
import ddt.free.icon.packs.util.ThemeUtil;

import java.util.ArrayList;

public class ApplyActivity extends e {

    /**
     * Filled by the matching loop in onCreate and then copied into the adapter; stays empty when
     * no title matches the extra name.
     */
    final ArrayList<InfoCard> cards = new ArrayList<>();
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBar;
    ImageView backdrop;
    FloatingActionButton fab;
    /**
     * True while the app bar is scrolled up by any amount; back and up read it to decide whether
     * to expand the bar before leaving.
     */
    Boolean collapsed = false;
    RecyclerView recycler;
    /**
     * Runs the delayed close steps once the FAB has started hiding.
     */
    protected Handler handler = new Handler();
    /**
     * Set only when a title matches; used to build the store link when the launcher is not
     * installed.
     */
    private String packageName;
    private String name;
    /**
     * Comes from the intent extra and picks the FAB action, while the FAB icon and first card come
     * from a live install check in onCreate.
     */
    private Boolean installed;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        Intent intent = getIntent();
        name = intent.getStringExtra("extra_name");
        // A missing extra leaves installed false, so the FAB takes the notice or download path.
        installed = intent.getBooleanExtra("extra_installed", false);

        backdrop = (ImageView) findViewById(R.id.backdrop);
        recycler = (RecyclerView) findViewById(R.id.recycler_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        d().a().a(true);

        // On KitKat and older the status bar is made translucent and the tint object is prepared;
        // newer versions get their bar colours on the window inside the match loop.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            com.b.a.a tintManager = new com.b.a.a(this);
            tintManager.a();
            tintManager.b();
        }

        // collapse toolbar
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset is 0 when fully expanded and negative as the bar scrolls up, so -40 gives
                // collapsed = true and 0 gives false.
                collapsed = (offset < 0);
            }
        });

        collapsingToolbar.setTitle(name);

        String[] normalTitles;
        String[] normalPackages;
        String[] normalAbout;
        String[] helpIcons, helpWall, helpFolders;
        TypedArray normalImages;
        // Default colour kept when the matched title is none of the launchers compared below.
        int toolbarColor = getResources().getColor(R.color.accent);
        fab = (FloatingActionButton) findViewById(R.id.fab1);

        normalTitles = getResources().getStringArray(R.array.launcher_titles);
        normalPackages = getResources().getStringArray(R.array.launcher_packages);
        normalAbout = getResources().getStringArray(R.array.launcher_about);
        helpIcons = getResources().getStringArray(R.array.launcher_help_icons);
        helpWall = getResources().getStringArray(R.array.launcher_help_wallpaper);
        helpFolders = getResources().getStringArray(R.array.launcher_help_folders);
        // This TypedArray has to be recycled once read, which happens after the loop.
        normalImages = getResources().obtainTypedArray(R.array.launcher_icons);

        // The arrays are parallel: a match at index 2 reads normalPackages[2], normalImages at 2,
        // normalAbout[2] and the three help arrays at 2, so every array needs at least as many
        // entries as the titles array.
        for (int j = 0; j < normalTitles.length; j++) {
            if (name.equals(normalTitles[j])) {
                packageName = normalPackages[j];
                Resources res = getResources();
                // -1 is the fallback id when the entry at j is not a resource reference.
                backdrop.setImageResource(normalImages.getResourceId(j, -1));

                // Picks the colour by comparing against each launcher's title string; the pro
                // variants of Lucid, Nine and Smart reuse their base launcher's colour.
                if (normalTitles[j].equals(getString(R.string.launcher_action))) {
                    toolbarColor = res.getColor(R.color.Action);
                } else if (normalTitles[j].equals(getString(R.string.launcher_adw))) {
                    toolbarColor = res.getColor(R.color.ADW);
                } else if (normalTitles[j].equals(getString(R.string.launcher_adwex))) {
                    toolbarColor = res.getColor(R.color.ADWEX);
                } else if (normalTitles[j].equals(getString(R.string.launcher_apex))) {
                    toolbarColor = res.getColor(R.color.Apex);
                } else if (normalTitles[j].equals(getString(R.string.launcher_atom))) {
                    toolbarColor = res.getColor(R.color.Atom);
                } else if (normalTitles[j].equals(getString(R.string.launcher_aviate))) {
                    toolbarColor = res.getColor(R.color.Aviate);
                } else if (normalTitles[j].equals(getString(R.string.launcher_cm12))) {
                    toolbarColor = res.getColor(R.color.CM12);
                } else if (normalTitles[j].equals(getString(R.string.launcher_go))) {
                    toolbarColor = res.getColor(R.color.GO);
                } else if (normalTitles[j].equals(getString(R.string.launcher_inspire))) {
                    toolbarColor = res.getColor(R.color.Inspire);
                } else if (normalTitles[j].equals(getString(R.string.launcher_kk))) {
                    toolbarColor = res.getColor(R.color.KK);
                } else if (normalTitles[j].equals(getString(R.string.launcher_lucid))) {
                    toolbarColor = res.getColor(R.color.Lucid);
                } else if (normalTitles[j].equals(getString(R.string.launcher_lucidpro))) {
                    toolbarColor = res.getColor(R.color.Lucid);
                } else if (normalTitles[j].equals(getString(R.string.launcher_next))) {
                    toolbarColor = res.getColor(R.color.Next);
                } else if (normalTitles[j].equals(getString(R.string.launcher_nine))) {
                    toolbarColor = res.getColor(R.color.Nine);
                } else if (normalTitles[j].equals(getString(R.string.launcher_ninepro))) {
                    toolbarColor = res.getColor(R.color.Nine);
                } else if (normalTitles[j].equals(getString(R.string.launcher_nova))) {
                    toolbarColor = res.getColor(R.color.Nova);
                } else if (normalTitles[j].equals(getString(R.string.launcher_solo))) {
                    toolbarColor = res.getColor(R.color.Solo);
                } else if (normalTitles[j].equals(getString(R.string.launcher_smart))) {
                    toolbarColor = res.getColor(R.color.Smart);
                } else if (normalTitles[j].equals(getString(R.string.launcher_smartpro))) {
                    toolbarColor = res.getColor(R.color.Smart);
                } else if (normalTitles[j].equals(getString(R.string.launcher_themer))) {
                    toolbarColor = res.getColor(R.color.Themer);
                } else if (normalTitles[j].equals(getString(R.string.launcher_tsf))) {
                    toolbarColor = res.getColor(R.color.TSF);
                } else if (normalTitles[j].equals(getString(R.string.launcher_unicon))) {
                    toolbarColor = res.getColor(R.color.Unicon);
                }

                // sets the background colour of the collapsing toolbar
                collapsingToolbar.setBackgroundColor(toolbarColor);

                // sets the colour of the statusbar and navbar
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    com.b.a.a tintManager = new com.b.a.a(this);
                    tintManager.a();
                    tintManager.c = true;
                    if (tintManager.b) {
                        tintManager.e.setVisibility(View.VISIBLE);
                    }
                    if (tintManager.a_4) {
                        tintManager.d.setBackgroundColor(toolbarColor);
                    }
                    if (tintManager.b) {
                        tintManager.e.setBackgroundColor(toolbarColor);
                    }
                } else {
                    // On Lollipop and newer the translucent flag is cleared and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, which setStatusBarColor and
                    // setNavigationBarColor need to take effect.
                    Window window = ApplyActivity.this.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(toolbarColor);
                    window.setNavigationBarColor(toolbarColor);
                }

                // sets the scrim colour shown when the toolbar is collapsed
                collapsingToolbar.setContentScrimColor(toolbarColor);

                InfoCard card1;
                // The FAB icon and the first card depend on whether AppUtils reports the package
                // as installed, matched against the installed string resource.
                if (AppUtils.getInstallState(this, normalPackages[j]).equals(getString(R.string.installed))) {
                    fab.setImageResource(R.drawable.app_ic_drawer_apply);
                    card1 = new InfoCard(getResources().getString(R.string.launcher_installed),
                            getResources().getString(R.string.launcher_installed_note));
                } else {
                    fab.setImageResource(R.drawable.app_fab_download);
                    card1 = new InfoCard(getResources().getString(R.string.launcher_notinstalled),
                            getResources().getString(R.string.launcher_notinstalled_note));
                }
                cards.add(card1);

                // Cards two to five always follow in this order: about text, then icon, wallpaper
                // and folder help for the same index.
                InfoCard card2 = new InfoCard(getString(R.string.launcher_card_title2),
                        normalAbout[j]);
                cards.add(card2);

                InfoCard card3 = new InfoCard(getString(R.string.launcher_card_title3),
                        helpIcons[j]);
                cards.add(card3);

                InfoCard card4 = new InfoCard(getString(R.string.launcher_card_title4),
                        helpWall[j]);
                cards.add(card4);

                InfoCard card5 = new InfoCard(getString(R.string.launcher_card_title5),
                        helpFolders[j]);
                cards.add(card5);
            }
        }

        // Set up after the loop so the adapter gets every card at once; its list is cleared first
        // so only this screen's cards appear.
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        CardAdapter adapter = new CardAdapter(this);
        adapter.items.clear();
        adapter.items.addAll(cards);
        adapter.notifyDataSetChanged();
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        // Released here because the loop has already read every resource id it needs.
        normalImages.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installed launchers get the pack applied through AppUtils using the title; the
                // CM12 title gets a dialog with the launcher_na text and an OK button that
                // dismisses it; any other title logs a Download event and opens the store listing.
                if (installed) {
                    AppUtils.applyLauncher(ApplyActivity.this, name);
                } else if (name.equals(getString(R.string.launcher_cm12))) {
                    // The dialog style follows the app's current theme value, with theme 0
                    // choosing the first style.
                    new f.a(ApplyActivity.this)
                            .a(getString(R.string.launcher_na))
                            .b()
                            .e(ThemeUtil.getCurrentTheme(ApplyActivity.this) == 0 ? i.a : i.b)
                            .c(R.string.okay)
                            .a(new f.b() {
                                @Override
                                public void b(f dialog) {
                                    dialog.dismiss();
                                }
                            }).d().show();
                } else {
                    // Records a Download event labelled with the launcher name before leaving for
                    // the store.
                    Analytics.getInstance().getTracker(Analytics.Target.APP)
                            .a(new com.google.android.gms.analytics.f.a("Download", "launcher").a(name).a());
                    String uriString = "https://play.google.com/store/apps/details?id=" + packageName;
                    // ACTION_VIEW on the https details URL lets the system choose a store app or
                    // browser to open it.
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uriString)));
                }
            }
        });

        // The FAB is shown 500 ms after creation so it animates in once the layout is up.
        final Handler showFabHandler = new Handler();
        showFabHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.show();
            }
        }, 500);
    }

    /**
     * When collapsed, the bar animates open first and a listener waits for offset 0 before hiding
     * the FAB and closing 200 ms later; otherwise the FAB hides and the screen closes after the
     * same 200 ms delay so the hide animation can play.
     */
    @Override
    public void onBackPressed() {
        if (collapsed) {
            appBar.setExpanded(true, true);
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    // Offset 0 means the expand animation has finished, so closing does not start
                    // mid-animation.
                    if (offset == 0) {
                        fab.hide();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                android.support.v4.app.a.b(ApplyActivity.this);
                            }
                        }, 200);
                    }
                }
            });
        } else {
            fab.hide();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.support.v4.app.a.b(ApplyActivity.this);
                }
            }, 200);
        }
    }

    /**
     * Mirrors onBackPressed for the up button, except that the non-collapsed branch waits 150 ms
     * and calls the superclass back handling directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (collapsed) {
                    appBar.setExpanded(true, true);
                    appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                            if (offset == 0) {
                                fab.hide();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.support.v4.app.a.b(ApplyActivity.this);
                                    }
                                }, 200);
                            }
                        }
                    });
                } else {
                    fab.hide();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ApplyActivity.super.onBackPressed();
                            } catch (IllegalStateException e) {
                                // An IllegalStateException from back handling is reported to
                                // Crashlytics instead of crashing, and finish still closes the
                                // screen.
                                Crashlytics.logException(e);
                                finish();
                            }
                        }
                    }, 150);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home item as handled.
        return true;
    }

}
