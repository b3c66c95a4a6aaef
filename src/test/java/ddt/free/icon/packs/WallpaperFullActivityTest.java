/*
 * Tests WallpaperFullActivity against a local WallpaperHost that serves the stub images. The cases
 * cover the loading dialog, saving to external storage, applying through CropImageActivity to the
 * device wallpaper, refused permission, no connection, and the static scaleBitmap. Each test gets
 * a new host in serve and stops it in stop, which frees port 8765. Storage permission is granted
 * by default and one test revokes it. Waits go through WallpaperHost.await, which lets background
 * loading run and drains the main looper.
 */
package ddt.free.icon.packs;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.a.a.b.d_2;
import com.github.clans.fab.FloatingActionButton;

import ddt.free.icon.packs.core.wallpaper.WallpaperInfo;
import ddt.free.icon.packs.core.wallpaper.crop.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperFullActivityTest {
    private WallpaperHost server;
    /**
     * Saved and cropped files are expected in this folder under the external storage root.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "DDT/IconPack/wallpapers");

    @Before
    public void serve() throws Exception {
        server = new WallpaperHost(200, null);
        shadowOf(getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The URL is the lower-cased name plus .png; for example, "Forest" loads forest.png from
     * stubs/wallpaper-host. setup runs the activity through create, start and resume.
     */
    private ActivityController<WallpaperFullActivity> open(String name) {
        Intent i = new Intent(getApplication(), WallpaperFullActivity.class).putExtra("wallpaper_activity_data",
                new WallpaperInfo(name, "http://localhost:8765/" + name.toLowerCase() + ".png"));
        return Robolectric.buildActivity(WallpaperFullActivity.class, i).setup();
    }

    @Test
    public void showsSavesAndRotates() throws Exception {
        ActivityController<WallpaperFullActivity> c = open("Forest");
        WallpaperFullActivity a = c.get();
        // Right after setup, the latest alert dialog is the loading dialog.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.wallpaper_dialog_downloading), shadowOf(loading).getTitle());
        FloatingActionButton apply = a.findViewById(R.id.fab_apply);
        // image shown, dialog closed at 100%, buttons tinted with the image's colour
        assertTrue(WallpaperHost.await(() -> a.originalBitmap != null && apply.getColorNormal() == a.originalBitmap.getPixel(0, 0)));
        // The photo view shows the very bitmap object that was loaded, not a copy.
        assertSame(a.originalBitmap, ((BitmapDrawable) a.photoView.getDrawable()).getBitmap());
        assertFalse(loading.isShowing());
        // The progress bar stays at 100 after the dialog has closed.
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.progressHorizontal)).getProgress());

        a.findViewById(R.id.fab_save).performClick();
        File file = new File(dir, "Forest.png");
        // The toast text is the saved-message string followed by File.toString of the target.
        assertTrue(WallpaperHost.await(() -> (a.getString(R.string.wallpaper_toast_saved) + file).equals(ShadowToast.getTextOfLatestToast())));
        // The saved file must match the stub byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/wallpaper-host/forest.png")), Files.readAllBytes(file.toPath()));
        List<Intent> sent = shadowOf(getApplication()).getBroadcastIntents();
        // The media scanner broadcast is expected to be the last one sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());

        // the activity handles rotation itself: the menu's bottom margin follows
        RuntimeEnvironment.setQualifiers("+land");
        // The same instance, a, is checked afterwards, so this relies on the activity not being
        // recreated. At the default mdpi density of 1, the expected margin is 24 px.
        c.configurationChange();
        float density = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(24 * density), ((ViewGroup.MarginLayoutParams) a.fabMenu.getLayoutParams()).bottomMargin);
    }

    @Test
    public void appliesThroughCropScreen() throws Exception {
        WallpaperFullActivity a = open("Sea").get();
        // scaledBitmap is awaited because apply depends on it; originalBitmap alone is not enough.
        assertTrue(WallpaperHost.await(() -> a.scaledBitmap != null));
        a.findViewById(R.id.fab_apply).performClick();
        assertTrue(WallpaperHost.await(a::isFinishing));
        // The crop intent is consumed here and then reused to build two separate crop screens.
        Intent crop = shadowOf(a).getNextStartedActivity();
        CropImageActivity done = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        done.findViewById(R.id.crop_done).performClick();
        assertEquals(CropImageActivity.RESULT_OK, shadowOf(done).getResultCode());
        // default screen is normal mdpi: the small bucket
        Bitmap set = shadowOf(WallpaperManager.getInstance(getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(720, set.getWidth());
        assertEquals(640, set.getHeight());
        // The cropped image is kept next to the saved ones, as name plus "_crop.png".
        assertTrue(new File(dir, "Sea_crop.png").length() > 0);

        CropImageActivity cancel = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cancel.findViewById(R.id.crop_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(CropImageActivity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }

    @Test
    public void saveWithNoCacheEntryDownloadsOffTheMainThread() throws Exception {
        WallpaperFullActivity a = open("Sunset").get();
        assertTrue(WallpaperHost.await(() -> a.originalBitmap != null));
        // The file that d_2.a().e().a gives for the image URL must exist after loading, and is
        // deleted so that save has to fetch again.
        assertTrue(d_2.a().e().a("http://localhost:8765/sunset.png").delete());
        // AsyncTask work is held by this executor until runAll, so the test can check that the
        // click itself made no request on the main thread.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        int requests = server.requests.get();
        a.findViewById(R.id.fab_save).performClick();
        assertEquals(requests, server.requests.get());
        // runAll performs the download, and idle runs what it posted back; only then are the
        // request and the file there.
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(requests + 1, server.requests.get());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/wallpaper-host/sunset.png")),
                Files.readAllBytes(new File(dir, "Sunset.png").toPath()));
    }

    @Test
    public void applyBeforeTheImageLoadedSaysSo() throws Exception {
        // no such file on the host: the image never loads
        WallpaperFullActivity a = open("Missing").get();
        // The click comes before any bitmap exists, because missing.png is not on the host.
        a.findViewById(R.id.fab_apply).performClick();
        assertTrue(WallpaperHost.await(() -> ShadowToast.showedToast(a.getString(R.string.wallpaper_error))));
        // After the failed load the loading dialog is closed, and the screen stays open.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void scaleBitmapCoversTheBoxAndCropsTheMiddle() {
        // red with a green band over the rows the crop keeps
        Bitmap src = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(src);
        cv.drawColor(Color.RED);
        // After clipRect, drawColor fills only the clipped rows.
        cv.clipRect(0, 550, 1000, 1450);
        cv.drawColor(Color.GREEN);
        // Width fit first: 1000×2000 becomes 1440×2880; the middle 1280 rows, 800 to 2080, map
        // back to source rows about 556 to 1444, inside the green band 550–1450.
        Bitmap large = WallpaperFullActivity.scaleBitmap(src, 1440, 1280);
        assertEquals(1440, large.getWidth());
        assertEquals(1280, large.getHeight());
        assertEquals(Color.GREEN, large.getPixel(0, 0));
        assertEquals(Color.GREEN, large.getPixel(1439, 1279));
        // too short once the width matches: both grow, the width overshoots
        Bitmap wide = WallpaperFullActivity.scaleBitmap(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888), 1440, 1280);
        assertEquals(1600, wide.getWidth());
        assertEquals(1280, wide.getHeight());
    }

    @Test
    public void refusedPermissionSaysSo() {
        shadowOf(getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperFullActivity a = open("Night").get();
        for (int id : new int[]{R.id.fab_save, R.id.fab_apply}) {
            a.findViewById(id).performClick();
            // Each click asks for the permission; the denial is then fed back with the request
            // code the activity used.
            int code = shadowOf(a).getLastRequestedPermission().requestCode;
            a.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("Permission was Denied", ShadowToast.getTextOfLatestToast());
            // Reset so that the next button's assertion cannot pass on the previous toast.
            ShadowToast.reset();
        }
        // Neither click may have written the file.
        assertFalse(new File(dir, "Night.png").exists());
    }

    @Test
    public void noConnectionDialogClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network reports DISCONNECTED, so the activity shows its no-connection dialog
        // instead of loading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        WallpaperFullActivity a = open("Sunset").get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.noconnection), shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's effect is posted, so the looper must run before finishing can be
        // seen.
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
