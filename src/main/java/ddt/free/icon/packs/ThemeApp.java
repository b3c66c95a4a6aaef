/*
 * Sets up app-wide state when the process starts, and offers static helpers that other code calls
 * afterwards. onCreate picks a night-mode value, chooses a cache folder (an external storage
 * folder if usable, else the internal cache), starts crash reporting and analytics, and fetches
 * the wallpaper manifest. It then sends a Muzei command, configures the shared d_2 loader once and
 * starts the background icon task. Every static helper reads appContext, so none works before
 * onCreate has assigned it. The size and cleanup helpers work on the same external paths, each
 * built from three string resources joined by "/".
 */
package ddt.free.icon.packs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.g;

import com.a.a.b.a.d;
import com.a.a.b.a_2;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.d$1;
import com.a.a.c.e;
import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.f;
import com.loopj.android.http.k;

import cz.msebera.android.httpclient.client.c.j;

import ddt.free.icon.packs.core.icon.IconDatabaseHelper;
import ddt.free.icon.packs.core.icon.IconLoadTask;
import ddt.free.icon.packs.core.icon.IconManager;
import ddt.free.icon.packs.core.icon.IconTaskHolder;
import ddt.free.icon.packs.core.wallpaper.WallpaperDatabase;
import ddt.free.icon.packs.core.wallpaper.WallpaperStore;
import ddt.free.icon.packs.fragment.adapters.WallpaperCollection;
import ddt.free.icon.packs.muzei.ArtSource;
import ddt.free.icon.packs.util.ThemeUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ThemeApp extends android.support.b.b {
    protected static d_2 imageLoader = d_2.a();
    /**
     * Assigned first thing in onCreate; every static helper dereferences it, so a call made before
     * onCreate throws a NullPointerException.
     */
    private static Context appContext;
    public static IconManager iconManager;
    private final String tag = "ThemeApp";
    /**
     * Chosen once in onCreate and handed to the disk cache at 110; after onCreate it holds either
     * the external folder or the internal cache folder.
     */
    private File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeApp.appContext = getApplicationContext();
        // Resource values 0 and 1 fix the mode whatever the user saved (0 passes 1, 1 passes 2).
        // Any other value defers to ThemeUtil.getThemeMode, which is mapped the same way, and any
        // other saved value passes 0.
        if (getResources().getInteger(R.integer.themetype) == 0) {
            g.d(1);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            g.d(2);
        } else {
            if (ThemeUtil.getThemeMode(this) == 0) {
                g.d(1);
            } else if (ThemeUtil.getThemeMode(this) == 1) {
                g.d(2);
            } else {
                g.d(0);
            }
        }
        io.fabric.sdk.android.c.a(this, new Crashlytics());
        File file = null;
        // This relative path is built the same way in clearCaches and getCacheSize, so those
        // helpers measure and delete the folder chosen here.
        String cachePath = appContext.getResources().getString(R.string.main_external_storage_folder) + "/" +
                appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                appContext.getResources().getString(R.string.cache_external_storage_folder);
        // External storage is used only when it is mounted and e.a(appContext) holds; otherwise file
        // stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && e.a(appContext)) {
            file = new File(Environment.getExternalStorageDirectory(), cachePath);
        }
        // Falls back to the internal cache both when external storage was rejected and when the
        // external folder is missing and mkdirs fails.
        if (file == null || (!file.exists() && !file.mkdirs())) {
            file = appContext.getCacheDir();
        }
        cacheDir = file;
        // appContext must already be set here, because IconManager.getInstance and
        // fetchWallpaperManifest read it.
        Analytics.init(this);
        iconManager = IconManager.getInstance(appContext);
        fetchWallpaperManifest();
        // Sends command id 1001 to ArtSource through Muzei's HANDLE_COMMAND action; what the id
        // triggers is decided inside ArtSource.
        Intent intent = new Intent(this, ArtSource.class);
        intent.setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND");
        intent.putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 1001);
        startService(intent);
        // Initialize ImageLoader...
        if (!imageLoader.b()) {
            // Three drawable fields share one placeholder image, and ARGB_8888 decoding is
            // requested; builder.a() turns these into options.s at 129.
            c_2.a builder = new c_2.a();
            builder.g = false;
            builder.h = true;
            builder.i = true;
            builder.j = d.a;
            builder.k.inPreferredConfig = Bitmap.Config.ARGB_8888;
            builder.b = R.drawable.app_ic_wallpaper_placeholder;
            builder.a = R.drawable.app_ic_wallpaper_placeholder;
            builder.c = R.drawable.app_ic_wallpaper_placeholder;

            e_2.a options = new e_2.a(getApplicationContext());
            if (options.c != null || options.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Pool size 3 and priority 3 are stored in the options, and a_2.a reads them at 133
            // and 138 to build both executors.
            int threadPoolSize = 3;
            options.g_3 = threadPoolSize;
            if (options.c != null || options.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            int threadPriority = 3;
            options.h = threadPriority;
            // Setting options.o here means the default disk cache branch at 142 is skipped, and
            // cacheDir becomes the on-disk location.
            com.a.a.a.a.a.b diskCache = new com.a.a.a.a.a.b(cacheDir);
            if (options.l > 0 || options.m > 0) {
                com.a.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            if (options.p != null) {
                com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            options.o = diskCache;
            com.a.a.a.a.b.c fileNameGenerator = new com.a.a.a.a.b.c();
            if (options.o != null) {
                com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            options.p = fileNameGenerator;
            int tasksProcessingType = com.a.a.b.a.g.a;
            if (options.c != null || options.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            options.j = tasksProcessingType;
            options.t = true;
            options.s = builder.a();

            // From here, each option still null receives a default, and the finished e_2 is handed
            // to loader.a at 174.
            d_2 loader = d_2.a();
            if (options.c == null) {
                options.c = a_2.a(options.g_3, options.h, options.j);
            } else {
                options.e = true;
            }
            if (options.d == null) {
                options.d = a_2.a(options.g_3, options.h, options.j);
            } else {
                options.f = true;
            }
            if (options.o == null) {
                if (options.p == null) {
                    options.p = new com.a.a.a.a.b.b();
                }
                options.o = a_2.a(options.b, options.p, options.l, options.m);
            }
            if (options.n == null) {
                Context ctx = options.b;
                int memoryCacheSize = options.k;
                if (memoryCacheSize == 0) {
                    ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    // Use the large heap class when the app requests a large heap
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        memoryClass = activityManager.getLargeMemoryClass();
                    }
                    // With a memory class of 64: 64 * 1048576 / 8 = 8388608 bytes, an eighth of
                    // the class. The product is an int, so a class of 2048 or more would overflow
                    // before the division.
                    memoryCacheSize = memoryClass * 1048576 / 8;
                }
                options.n = new com.a.a.a.b.a.b(memoryCacheSize);
            }
            // When options.i is set, the memory cache chosen above is wrapped rather than
            // replaced.
            if (options.i) {
                options.n = new com.a.a.a.b.a.a(options.n, new d$1());
            }
            if (options.q == null) {
                options.q = new com.a.a.b.d.a(options.b);
            }
            if (options.r == null) {
                options.r = new com.a.a.b.b.a(options.t);
            }
            if (options.s == null) {
                options.s = new c_2.a().a();
            }
            loader.a(new e_2(options, (byte) 0));
        }
        // Start the background icon task
        (IconTaskHolder.loadTask = new IconLoadTask()).context = appContext;
        IconTaskHolder.loadTask.execute();
    }

    /**
     * Passes the value straight through, unlike onCreate, which maps 0 to 1 and 1 to 2 first.
     */
    public static void setNightMode(int mode) {
        g.d(mode);
    }

    /**
     * Sends an asynchronous request for the manifest URL from resources. Only the JSON success
     * callback does anything: it replaces WallpaperStore.categories and rebuilds collections. The
     * failure and int callbacks are empty, so the stores keep whatever they held before.
     */
    public static void fetchWallpaperManifest() {
        final String url = appContext.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
        final com.loopj.android.http.a client = new com.loopj.android.http.a();
        final k handler = new f() {
            @Override
            public final void a(JSONObject response) {
                // categories is replaced before collections is rebuilt, so code reading both in
                // between sees the new categories with a shorter collections list.
                WallpaperStore.categories = WallpaperDatabase.parse(response);
                WallpaperStore.collections = new ArrayList<>();
                for (int i = 0; i < WallpaperStore.categories.size(); i++) {
                    // Each category's first wallpaper is its cover; parse leaves out a category
                    // with an empty wallpaper list.
                    WallpaperCollection wallpaperCollection = new WallpaperCollection(WallpaperStore.categories.get(i).name,
                            WallpaperStore.categories.get(i).wallpapers.get(0).url);
                    WallpaperStore.collections.add(wallpaperCollection);
                }
            }

            @Override
            public final void a(Throwable throwable) {
            }

            @Override
            public final void a(int i) {
            }
        };
        cz.msebera.android.httpclient.impl.client.k httpClient = client.b;
        cz.msebera.android.httpclient.i.e httpContext = client.c_3;
        j request = new com.loopj.android.http.e(com.loopj.android.http.a.a(client.e_3, url));
        // Throws before anything is submitted, so a rejected handler never gets a request queued.
        if (handler.a() && !handler.b()) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        handler.a(request.e());
        handler.a(request.j());
        com.loopj.android.http.b asyncRequest = new com.loopj.android.http.b(httpClient, httpContext, request, handler);
        // The request runs on client.d's executor; the j object created on the next line is not
        // kept.
        client.d.submit(asyncRequest);
        new com.loopj.android.http.j(asyncRequest);
    }

    /**
     * Each call goes through the helper singleton, so all callers share one underlying database.
     */
    public static SQLiteDatabase getReadableDatabase() {
        return IconDatabaseHelper.getInstance(appContext).getReadableDatabase();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Adds length() of direct children only; a subfolder adds its own entry length, not its
     * contents. When the folder is missing, listFiles returns null and the result is 0.
     */
    public static long getWallpaperFolderSize() {
        File file = new File(
                Environment.getExternalStorageDirectory(),
                appContext.getResources().getString(R.string.main_external_storage_folder) + "/" +
                        appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                        appContext.getResources().getString(R.string.wallpaper_external_storage_folder)
        );
        long fileSize = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                fileSize += child.length();
            }
        }
        return fileSize;
    }

    /**
     * Removes the wallpaper folder itself as well as its contents. Exceptions are logged to
     * Crashlytics and not rethrown, and a partial delete is not reported.
     */
    public static void clearWallpaperCache() {
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(),
                    appContext.getResources().getString(R.string.main_external_storage_folder) + "/" +
                            appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                            appContext.getResources().getString(R.string.wallpaper_external_storage_folder)
            );
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Clears the internal cache, then the external cache folder, and finally calls d() and f() on
     * the loader only when b() returns true.
     */
    public static void clearCaches(Context context) {
        try {
            File file = context.getCacheDir();
            if (file != null && file.isDirectory()) {
                deleteRecursively(file);
            }
            file = new File(
                    Environment.getExternalStorageDirectory(),
                    context.getResources().getString(R.string.main_external_storage_folder) + "/" +
                            context.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                            context.getResources().getString(R.string.cache_external_storage_folder)
            );
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (d_2.a().b()) {
            d_2.a().d();
            d_2.a().f();
        }
    }

    /**
     * Sums direct entries of the internal cache plus direct entries of the external cache folder.
     * For example, internal files of 100 and 300 bytes plus one external file of 50 bytes give
     * 450.
     */
    public static long getCacheSize() {
        long fileSize = 0;
        for (File file : appContext.getCacheDir().listFiles()) {
            fileSize += file.length();
        }
        File file = new File(
                Environment.getExternalStorageDirectory(),
                appContext.getResources().getString(R.string.main_external_storage_folder) + "/" +
                        appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" +
                        appContext.getResources().getString(R.string.cache_external_storage_folder)
        );
        long cacheFolderSize = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                cacheFolderSize += f.length();
            }
        }
        return fileSize + cacheFolderSize;
    }

    /**
     * Works depth-first and returns false at the first child that cannot be deleted, leaving the
     * rest in place. Callers ignore the result.
     */
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }
        // A directory deletes only once it is empty, which is why its children are removed first.
        return file.delete();
    }
}
