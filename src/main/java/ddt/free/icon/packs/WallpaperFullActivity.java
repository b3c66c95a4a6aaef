/*
 * Shows one wallpaper full screen, loads it from its URL with a progress dialog when no cached
 * copy exists, and offers apply, save and back buttons. When the image arrives, the completion
 * callback in onCreate picks a target size from screen size and density and stores a scaled copy.
 * CropTask writes that copy to external storage and hands it to CropImageActivity with the target
 * size. SaveTask instead copies the cached or freshly fetched original into the same folder.
 * Without the pro_version purchase, a ready interstitial is shown first, and the saveAfterAd flag
 * decides which task onInterstitialDismissed starts; on Android M and later, both buttons first
 * need storage write permission, and onRequestPermissionsResult resumes the same path.
 */
package ddt.free.icon.packs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.e;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f.c;
import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;
import com.crashlytics.android.Crashlytics;
import com.daimajia.a.a.b_2;
import com.daimajia.a.a.c_2;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import ddt.free.icon.packs.core.wallpaper.CropSettings;
import ddt.free.icon.packs.core.wallpaper.crop.CropImageActivity;
import ddt.free.icon.packs.core.wallpaper.crop.CropIntent;
import ddt.free.icon.packs.util.DpUtil;
import ddt.free.icon.packs.util.ThemeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements the interstitial listener so that dismissing the ad resumes the save or apply action
 * the user picked; the other four callbacks do nothing.
 */
public class WallpaperFullActivity extends e implements MoPubInterstitial.InterstitialAdListener {

    /**
     * Target view for the loaded image; the download dialog's cancel path passes it back to
     * imageLoader before closing.
     */
    public PhotoView photoView;
    /**
     * Created only when pro_version is not purchased, so it stays null for pro users. Every
     * isReady() call checks the purchase first, and that check short-circuits before the null
     * reference is touched.
     */
    public MoPubInterstitial interstitial;
    /**
     * Read by onInterstitialDismissed: true runs SaveTask, false runs CropTask. Whichever button
     * or permission result shows the ad sets it right after show().
     */
    Boolean saveAfterAd = false;
    /**
     * True only while the dialog built on a cache miss is open. The progress, failure and
     * completion callbacks check it before touching loadingDialog, which stays null when the image
     * came from the cache.
     */
    Boolean downloading = false;
    f loadingDialog;
    /**
     * Read from the wallpaper_activity_data extra; its name gives the saved file names and its url
     * is both displayed and saved.
     */
    private ddt.free.icon.packs.core.wallpaper.WallpaperInfo wallpaperData;
    /**
     * Folder under external storage built from three string resources joined with slashes; both
     * tasks create it on demand with mkdirs.
     */
    private File wallpaperDir;
    FloatingActionMenu fabMenu;
    /**
     * Target crop size chosen in the load-completion callback and copied into CropSettings by
     * CropTask; both stay 0 until the image has loaded.
     */
    int targetWidth;
    int targetHeight;
    /**
     * originalBitmap is the loaded image. scaledBitmap is either a scaleBitmap copy or, for the
     * largest displays, the same object, and it is what CropTask writes to disk.
     */
    Bitmap originalBitmap, scaledBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wallpaperDir = new File(Environment.getExternalStorageDirectory(), //Creating path to save wallpaper to
                super.getResources().getString(R.string.main_external_storage_folder) + "/" +
                        super.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                        super.getResources().getString(R.string.wallpaper_external_storage_folder));

        setContentView(R.layout.activity_wallpaper_full);

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_main);

        final FloatingActionButton applyButton = (FloatingActionButton) findViewById(R.id.fab_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // On M and later, storage permission is a runtime grant; request code 3 marks the
                // apply path so onRequestPermissionsResult can resume it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (android.support.v4.app.a.a(WallpaperFullActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        android.support.v4.app.a.a(WallpaperFullActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        // Without a purchase and with an ad ready, cropping waits until the ad is
                        // dismissed; otherwise CropTask starts at once. Below M, the same choice
                        // is made without any permission check.
                        if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                            interstitial.show();
                            saveAfterAd = false;
                        } else {
                            new CropTask().execute();
                        }
                    }
                } else {
                    if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                        interstitial.show();
                        saveAfterAd = false;
                    } else {
                        new CropTask().execute();
                    }
                }
            }
        });


        final FloatingActionButton saveButton = (FloatingActionButton) findViewById(R.id.fab_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // if we already have permission, continue, otherwise request it for the first time
                    if (android.support.v4.app.a.a(WallpaperFullActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 routes the grant back to the save path in
                        // onRequestPermissionsResult.
                        android.support.v4.app.a.a(WallpaperFullActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        // saveAfterAd true makes onInterstitialDismissed run SaveTask rather than
                        // CropTask.
                        if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                            interstitial.show();
                            saveAfterAd = true;
                        } else {
                            new SaveTask().execute();
                        }
                    }
                } else {
                    if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                        interstitial.show();
                        saveAfterAd = true;
                    } else {
                        new SaveTask().execute();
                    }
                }

            }
        });

        final FloatingActionButton backButton = (FloatingActionButton) findViewById(R.id.fab_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoView = (PhotoView) findViewById(R.id.wp_image);
        // CENTER_CROP fills the whole view and cuts off the overflowing sides of the longer
        // dimension.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        wallpaperData = (ddt.free.icon.packs.core.wallpaper.WallpaperInfo) getIntent().getSerializableExtra("wallpaper_activity_data");
        assert wallpaperData != null;

        // The ad is loaded as soon as the screen opens, so isReady() can already be true when a
        // button is pressed.
        if (!(ThemeApp.iconManager.isPurchased("pro_version"))) {
            interstitial = new MoPubInterstitial(this, getString(R.string.ad_walls));
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
        }


        // Without a connection, no load is started; the dialog's callback logs a No Connection
        // analytics event, dismisses the dialog and closes the activity.
        if (!ddt.free.icon.packs.core.wallpaper.NetworkUtil.isConnected(this)) {
            new f.a(this)
                    .a(getString(R.string.noconnection))
                    .b(getString(R.string.noconnection_msg))
                    .b(R.string.okay)
                    .a(new f.b() {
                        @Override
                        public final void a(f dialog) {
                            Analytics.getInstance().getTracker(Analytics.Target.APP)
                                    .a(new com.google.android.gms.analytics.f.a("Event", "open").a("No Connection").a());
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .e(getDialogTheme()).d()
                    .show();

        } else {
            final d_2 imageLoader = d_2.a();

            String wallpaperUrl = wallpaperData.url;
            c listener = new c() {
                @Override
                public void a(String imageUri) {
                    // Check if image already downloaded
                    File currentCache = d_2.a().e().a(imageUri);
                    // A missing cache entry and a deleted cache file both count as not downloaded;
                    // only that case builds and shows the progress dialog.
                    File imageFile = currentCache != null && currentCache.exists() ? currentCache : null;

                    if (imageFile == null) {
                        // Set before the dialog is built, so the other callbacks know that
                        // loadingDialog exists and must be dismissed.
                        downloading = true;

                        loadingDialog = new f.a(WallpaperFullActivity.this)
                                .a(R.string.wallpaper_dialog_downloading)
                                .c(R.string.cancel)
                                .d(R.layout.dialog_loading_full)
                                .a(new f.b() {
                                    // Cancelling dismisses the dialog, passes photoView back to
                                    // imageLoader and closes the activity, so no wallpaper is
                                    // shown.
                                    @Override
                                    public final void b(f dialog) {
                                        super.b(dialog);
                                        dialog.dismiss();
                                        imageLoader.a(photoView);
                                        finish();
                                    }
                                })
                                .c()
                                .e(getDialogTheme())
                                .d();


                        // The bar starts at 0; the progress listener below fills it in and makes
                        // it visible as bytes arrive.
                        final ProgressBar horizontalProgressbar = (ProgressBar) loadingDialog.f().findViewById(R.id.progressHorizontal);
                        horizontalProgressbar.setProgress(0);

                        loadingDialog.show();

                    }
                }

                @Override
                public final void a(com.a.a.b.a.b failReason) {
                    // The download dialog closes and the user is told the image did not load.
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.wallpaper_load_error), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public final void a(View loadedView, Bitmap loadedImage) {
                    // Dismisses the dialog only if this load opened it; a cached image skips
                    // straight to the steps below.
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }

                    // The palette result arrives later through the callback. When a swatch is
                    // found, all three buttons take its colour; otherwise they keep their default
                    // colours.
                    android.support.v7.d.b.a(loadedImage, new android.support.v7.d.b.c() {
                        @Override
                        public void a(android.support.v7.d.b palette) {
                            // Tint the buttons with the palette's swatch
                            android.support.v7.d.b.d swatch = palette.a();
                            if (swatch != null) {
                                applyButton.setColorNormal(swatch.a);
                                backButton.setColorNormal(swatch.a);
                                saveButton.setColorNormal(swatch.a);
                            }
                        }
                    });

                    // The four width and height pairs come from integer resources, so they can
                    // change without touching this code.
                    Resources res = WallpaperFullActivity.this.getResources();
                    int WALL_MAX_WIDTH = res.getInteger(R.integer.wall_max_width);
                    int WALL_MAX_HEIGHT = res.getInteger(R.integer.wall_max_height);
                    int WALL_LARGE_WIDTH = res.getInteger(R.integer.wall_large_width);
                    int WALL_LARGE_HEIGHT = res.getInteger(R.integer.wall_large_height);
                    int WALL_MEDIUM_WIDTH = res.getInteger(R.integer.wall_medium_width);
                    int WALL_MEDIUM_HEIGHT = res.getInteger(R.integer.wall_medium_height);
                    int WALL_SMALL_WIDTH = res.getInteger(R.integer.wall_small_width);
                    int WALL_SMALL_HEIGHT = res.getInteger(R.integer.wall_small_height);

                    // The branches are tested in order and the first match wins. Example: a large
                    // xxhdpi screen matches the xhdpi-or-xxhdpi branch and gets the LARGE size, so
                    // on large and xlarge screens only xxxhdpi reaches the MAX branch. Small and
                    // normal screens at hdpi or mdpi both get SMALL.
                    WallpaperFullActivity.this.originalBitmap = loadedImage;
                    if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("small") &&
                            (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi") ||
                                    ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_SMALL_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_SMALL_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_SMALL_WIDTH, WALL_SMALL_HEIGHT);

                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal")
                            && (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")
                            || ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_SMALL_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_SMALL_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_SMALL_WIDTH, WALL_SMALL_HEIGHT);

                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") &&
                            ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi")) {

                        WallpaperFullActivity.this.targetHeight = WALL_MEDIUM_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MEDIUM_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_MEDIUM_WIDTH, WALL_MEDIUM_HEIGHT);

                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") &&
                            ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi")) {

                        WallpaperFullActivity.this.targetHeight = WALL_LARGE_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_LARGE_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_LARGE_WIDTH, WALL_LARGE_HEIGHT);

                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") &&
                            ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi")) {

                        // For MAX sizes the image is kept unscaled, while targetWidth and
                        // targetHeight still become the crop limits that CropTask passes on.
                        WallpaperFullActivity.this.targetHeight = WALL_MAX_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MAX_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = WallpaperFullActivity.this.originalBitmap;


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") &&
                            ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")) {

                        WallpaperFullActivity.this.targetHeight = WALL_MEDIUM_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MEDIUM_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_MEDIUM_WIDTH, WALL_MEDIUM_HEIGHT);


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") &&
                            (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi") ||
                                    ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_LARGE_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_LARGE_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_LARGE_WIDTH, WALL_LARGE_HEIGHT);


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") &&
                            (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi") ||
                                    ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_MAX_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MAX_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = WallpaperFullActivity.this.originalBitmap;


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") &&
                            ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")) {

                        WallpaperFullActivity.this.targetHeight = WALL_MEDIUM_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MEDIUM_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_MEDIUM_WIDTH, WALL_MEDIUM_HEIGHT);


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") &&
                            (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi") ||
                                    ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_LARGE_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_LARGE_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = scaleBitmap(WallpaperFullActivity.this.originalBitmap, WALL_LARGE_WIDTH, WALL_LARGE_HEIGHT);


                    } else if (ddt.free.icon.packs.util.DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") &&
                            (ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi") ||
                                    ddt.free.icon.packs.util.DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {

                        WallpaperFullActivity.this.targetHeight = WALL_MAX_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MAX_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = WallpaperFullActivity.this.originalBitmap;


                    } else {
                        // Any size and density pair not matched above, such as ldpi, falls back to
                        // the MAX size and the unscaled image.
                        WallpaperFullActivity.this.targetHeight = WALL_MAX_HEIGHT;
                        WallpaperFullActivity.this.targetWidth = WALL_MAX_WIDTH;
                        WallpaperFullActivity.this.scaledBitmap = WallpaperFullActivity.this.originalBitmap;
                    }

                    c_2.a fadeIn = c_2.a(b_2.FadeIn);
                    fadeIn.c = 500L;
                    fadeIn.a(photoView);
                }
            };
            com.a.a.b.f.b progressListener = new com.a.a.b.f.b() {
                @Override
                public final void a(int current, int total) {
                    // Progress for an image served from the cache is ignored, since no dialog
                    // exists then.
                    if (downloading) {
                        View loadingView = loadingDialog.f();
                        TextView currentText = (TextView) loadingView.findViewById(R.id.current);
                        TextView totalText = (TextView) loadingView.findViewById(R.id.total);
                        TextView slashText = (TextView) loadingView.findViewById(R.id.slash);
                        ProgressBar horizontalProgressbar = (ProgressBar) loadingView.findViewById(R.id.progressHorizontal);

                        currentText.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.VISIBLE);
                        slashText.setVisibility(View.VISIBLE);
                        horizontalProgressbar.setVisibility(View.VISIBLE);

                        // Percentage of the total received: current 250000 with total 1000000
                        // gives 25.
                        int progress = Math.round(100.0f * current / total);
                        horizontalProgressbar.setProgress(progress);

                        // Theme 0 gets the dark text colour; any other theme value gets the light
                        // one.
                        if (ThemeUtil.getTheme(WallpaperFullActivity.this) == 0) {
                            currentText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                            totalText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                        } else {
                            currentText.setTextColor(getResources().getColor(R.color.mat_text_light));
                            totalText.setTextColor(getResources().getColor(R.color.mat_text_light));
                        }

                        // Integer division by 1000 makes the labels, so 250000 shows as 250 KB and
                        // anything under 1000 shows 0 KB.
                        currentText.setText(current / 1000 + " KB");
                        totalText.setText(total / 1000 + " KB");

                        ProgressBar spinner = (ProgressBar) loadingView.findViewById(R.id.wall_progressSpinner);
                        // Once more than 5 have arrived, the spinner is hidden and the bar and
                        // counters remain.
                        if (current > 5) {
                            spinner.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            };
            // Starts the load into photoView; the listener and progressListener defined above
            // receive its callbacks.
            imageLoader.a(wallpaperUrl, new com.a.a.b.e.b(photoView), null, listener, progressListener);

        }
    }

    /**
     * Theme 0 selects i.a and any other value i.b; every dialog built in this activity uses it.
     */
    private int getDialogTheme() {
        return ThemeUtil.getTheme(this) == 0 ?
                i.a : i.b;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Logs a UX open event for the wallpaperfull screen every time the activity becomes
        // visible, not only on first creation.
        Analytics.getInstance().getTracker(Analytics.Target.APP)
                .a(new com.google.android.gms.analytics.f.a("UX", "open").a("wallpaperfull").a());
    }

    @Override
    public void onDestroy() {
        // Frees the interstitial only when one was created, and nulls the field after destroying
        // it.
        if (!(ThemeApp.iconManager.isPurchased("pro_version"))) {
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the bottom margin changes: 24dp in landscape and 64dp in portrait. Other margins
        // keep their values, and any other orientation leaves the params as they were. The params
        // object is edited in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabMenu.getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    DpUtil.dpToPx(WallpaperFullActivity.this, 24)
            );
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    DpUtil.dpToPx(WallpaperFullActivity.this, 64)
            );
        }

    }

    /**
     * Keeps the aspect ratio and sizes the image so its width equals maxWidth. If the height would
     * then fall below maxHeight, it sizes the image so the height equals maxHeight instead. A
     * result taller than maxHeight is then centre-cropped to maxWidth by maxHeight. factor and
     * rate are percentages of the raw size.
     */
    static Bitmap scaleBitmap(Bitmap image, int maxWidth, int maxHeight) {
        int rawWidth = image.getWidth();
        int rawHeight = image.getHeight();
        // make the base factor for width adjust 100%
        float factor = (float) (maxWidth - rawWidth) / rawWidth * 100;
        float scaleRate = 0, rate = 0;
        float widthF = maxWidth;
        float heightF = rawHeight + rawHeight * factor / 100;
        // Example: 2000x1500 into 1080x1920 gives factor -46 and height 810, below 1920, so rate
        // 74 and scaleRate 28 give 2560x1920. That result is wider than maxWidth and is returned
        // as is, since only height is checked below.
        if (heightF < maxHeight) {
            // set the height adjust 100%
            rate = (maxHeight - heightF) / rawHeight * 100;
            // the finally factor
            scaleRate = factor + rate;
            // get a new result.
            widthF = rawWidth + rawWidth * scaleRate / 100;
            heightF = rawHeight + rawHeight * scaleRate / 100;
        }
        int resultWidth = (int) widthF;
        int resultHeight = (int) heightF;
        Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight,
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(result);
        Rect srcRect;

        // With centre alignment, the source is first trimmed to the result's aspect ratio, equally
        // on both sides, so it is not stretched. With any other Align value, the whole image is
        // drawn into the result.
        if (ddt.free.icon.packs.core.wallpaper.CropOptions.Align.current == ddt.free.icon.packs.core.wallpaper.CropOptions.Align.center) {

            float dstRatio = (float) resultWidth / resultHeight;
            float srcRatio = (float) image.getWidth() / image.getHeight();
            if (srcRatio > dstRatio) {
                int srcRectWidth = (int) (image.getHeight() * dstRatio);
                int x = (image.getWidth() - srcRectWidth) / 2;
                srcRect = new Rect(x, 0, srcRectWidth + x, image.getHeight());

            } else {
                int srcRectHeight = (int) (image.getWidth() / dstRatio);
                int y = (image.getHeight() - srcRectHeight) / 2;
                srcRect = new Rect(0, y, image.getWidth(), y + srcRectHeight);
            }

        } else {
            srcRect = new Rect(0, 0, rawWidth, rawHeight);
        }


        Rect dstRect = new Rect(0, 0, resultWidth, resultHeight);

        Paint paint = new Paint();
        // Filtering smooths the pixels when the bitmap is drawn at a different size.
        paint.setFilterBitmap(true);

        cv.drawBitmap(image, srcRect, dstRect, paint);

        int newHeight = result.getHeight();
        // Example: 1000x2500 into 1080x1920 gives factor 8 and a 1080x2700 result, which is cut
        // from x 0, y 390 to keep the middle 1080x1920.
        if (newHeight > maxHeight) {
            int startWidth = (result.getWidth() - maxWidth) / 2;
            int startHeight = (result.getHeight() - maxHeight) / 2;
            result = Bitmap.createBitmap(result, startWidth, startHeight, maxWidth, maxHeight);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Resumes the action that asked for permission: code 2 is save and code 3 is apply, with
        // the same ad-first choice the buttons make. A grant counts only when exactly one result
        // comes back and it is granted; any other request code is ignored.
        switch (requestCode) {
            case 2:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                        interstitial.show();
                        saveAfterAd = true;
                    } else {
                        new SaveTask().execute();
                    }
                } else {
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case 3:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!(ThemeApp.iconManager.isPurchased("pro_version")) && interstitial.isReady()) {
                        interstitial.show();
                        saveAfterAd = false;
                    } else {
                        new CropTask().execute();
                    }
                } else {
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;

        }

    }

    /**
     * Writes scaledBitmap to a PNG off the UI thread while a dialog is shown. It then starts
     * CropImageActivity on that file, using the target size as both aspect and maximum, and closes
     * this activity.
     */
    final class CropTask extends AsyncTask<Void, Object, List<Uri>> {

        f dialog;

        @Override
        protected void onPreExecute() {
            dialog = new f.a(WallpaperFullActivity.this)
                    .a(R.string.wallpaper_dialog_apply)
                    .d(getString(R.string.cancel))
                    .d(R.layout.dialog_loading)
                    .a(new f.b() {
                        // cancel(false) lets doInBackground finish, but AsyncTask then skips
                        // onPostExecute, so no crop screen starts and the dialog is already gone.
                        @Override
                        public final void b(f dialog) {
                            super.b(dialog);
                            CropTask.this.dialog.dismiss();
                            CropTask.this.cancel(false);
                        }
                    })
                    .c()
                    .e(getDialogTheme())
                    .d();

            dialog.show();
        }

        @Override
        protected List<Uri> doInBackground(Void... params) {
            return prepareUris();
        }

        /**
         * Returns the input uri at index 0 and the crop output uri at index 1. On IOException, or
         * with no image loaded yet, the list is empty, and onPostExecute treats that as nothing
         * to crop.
         */
        private List<Uri> prepareUris() {
            List<Uri> list = new ArrayList<Uri>();
            try {
                if (!wallpaperDir.exists()) { //Make folder if necessary
                    wallpaperDir.mkdirs();
                }

                File file = new File(wallpaperDir, wallpaperData.name + ".png"); //Make new file
                File outputFile = new File(wallpaperDir, wallpaperData.name + "_crop" + ".png"); //Make new file

                // An existing PNG and its _crop copy are removed together; if the PNG is absent,
                // an old _crop file is left in place.
                if (file.exists()) {
                    file.delete();
                    outputFile.delete();
                }
                OutputStream fOutputStream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value has no effect. scaledBitmap is null
                    // until the image has loaded.
                    WallpaperFullActivity.this.scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

                    fOutputStream.flush();
                } finally {
                    fOutputStream.close();
                }

                Uri in = Uri.parse("file://" + file.toString());
                Uri tmpOut = Uri.parse("file://" + outputFile.toString());

                list.add(0, in);
                list.add(1, tmpOut);

                //Crop Settings
                CropSettings.height = targetHeight;
                CropSettings.width = targetWidth;


            } catch (IOException | NullPointerException e) {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.wallpaper_error), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);

            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Uri> list) {
            // The dialog closes before the size check, so it is closed in both the failure and the
            // success case.
            dialog.dismiss();
            // Nothing to crop when the image could not be written
            if (list.size() < 2) {
                return;
            }
            Uri uri = list.get(0);
            Uri outputUri = list.get(1);
            // Aspect and maximum both use the target size, so a 1080x1920 target would fix the
            // crop at that ratio and cap it at that size.
            CropIntent cropIntent = new CropIntent(uri);
            cropIntent.intent.putExtra("output", outputUri);
            cropIntent.intent.putExtra("aspect_x", CropSettings.width);
            cropIntent.intent.putExtra("aspect_y", CropSettings.height);
            cropIntent.intent.putExtra("max_x", CropSettings.width);
            cropIntent.intent.putExtra("max_y", CropSettings.height);
            cropIntent.intent.setClass(WallpaperFullActivity.this, CropImageActivity.class);
            startActivityForResult(cropIntent.intent, 6709);
            // This activity closes as soon as the crop screen has been started.
            finish();
        }
    }

    /** Runs saveWallpaper off the UI thread, as it downloads the image again on a cache miss. */
    final class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            saveWallpaper();
            return null;
        }
    }

    /**
     * Copies the original image bytes, not scaledBitmap, into name.png. It prefers the cache file
     * found for the URL and otherwise fetches the URL again, then shows the saved path and asks
     * for a media scan. It runs on SaveTask's background thread.
     */
    public final void saveWallpaper() {
        if (!wallpaperDir.exists()) { //Make folder if necessary
            wallpaperDir.mkdirs();
        }

        File file = new File(wallpaperDir, wallpaperData.name + ".png"); //Make new file

        // An earlier save with the same name is replaced rather than kept alongside.
        if (file.exists()) {
            file.delete();
        }

        try {

            File cachedFile = d_2.a().e().a(wallpaperData.url);

                InputStream fIn;
                if (cachedFile != null && cachedFile.exists()) { //Get cached image if possible
                    fIn = new FileInputStream(cachedFile);
                } else { //Otherwise download
                    fIn = new com.a.a.b.d.a(this).a(wallpaperData.url, null);
                }

                // A null stream writes nothing and shows no message, yet the media scan below
                // still runs.
                if (fIn != null) {
                    try {
                        OutputStream fOut = new FileOutputStream(file);
                        try { //Write input to output and close streams safely
                            com.a.a.c.b.a(fIn, fOut);
                            View v = getWindow().findViewById(android.R.id.content);
                            // The message appends the full path of the saved file to the saved
                            // text.
                            Snackbar snackbar = Snackbar.make(v, getString(R.string.wallpaper_toast_saved) + file.toString(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        } finally {
                            fOut.close();
                        }
                    } finally {
                        fIn.close();
                    }
                }

        } catch (IOException | NullPointerException e) {
            // Any failure is shown to the user, printed and reported through Crashlytics; a partly
            // written file may remain on disk.
            Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_error), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        // Ask the system to scan the saved image (before KitKat, to rescan the wallpaper folder) so
        // it shows up in the gallery
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + wallpaperDir.toString())));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.toString())));
        }

    }

    /**
     * Readiness is polled with isReady() when a button is pressed, so this and the next three
     * callbacks need no handling.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Runs the action that was waiting on the ad; saveAfterAd was set when the ad was shown,
        // and its default of false means apply.
        if (saveAfterAd) {
            new SaveTask().execute();
        } else {
            new CropTask().execute();
        }
    }

}
