/*
 * All input comes from the intent: its data is the source file path, and the extras aspect_x,
 * aspect_y, max_x, max_y and output set the crop. A failed read finishes the screen at once. The
 * result becomes RESULT_OK only after both the PNG write and the wallpaper call succeed; any other
 * exit leaves the default.
 */
package ddt.free.icon.packs.core.wallpaper.crop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import ddt.free.icon.packs.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Crop screen: done crops the centred aspect_x:aspect_y area, scales it to at most max_x x max_y,
// writes it to `output` and sets it as the wallpaper
public class CropImageActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // The path of the data URI is opened as a plain file, so the URI must name a local file.
        try (InputStream in = new FileInputStream(getIntent().getData().getPath())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
        // cancel leaves with RESULT_CANCELED, the default
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_done).setOnClickListener(v -> done());
    }

    private void done() {
        Intent in = getIntent();
        int ax = in.getIntExtra("aspect_x", 1), ay = in.getIntExtra("aspect_y", 1);
        int w = source.getWidth(), h = source.getHeight();
        int cw = w, ch = h;
        // Compares w/h with ax/ay by cross-multiplying in long, which avoids both division and int
        // overflow. Example: a 1000x500 image with 1:1 is too wide, so cw = 500*1/1 = 500 and ch
        // stays 500.
        if ((long) w * ay > (long) h * ax) {
            cw = (int) ((long) h * ax / ay);
        } else {
            ch = (int) ((long) w * ay / ax);
        }
        // The cap of 1 means the crop is only ever shrunk. A missing max_x or max_y defaults to
        // the crop size, a ratio of 1. Example: cw=500, max_x=250, max_y=1000 give scale 0.5 and a
        // 250x250 result.
        float scale = Math.min(1f, Math.min((float) in.getIntExtra("max_x", cw) / cw, (float) in.getIntExtra("max_y", ch) / ch));
        // The offsets centre the crop: (1000-500)/2 = 250 from the left and 0 from the top.
        Bitmap crop = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        crop = Bitmap.createScaledBitmap(crop, Math.round(cw * scale), Math.round(ch * scale), true);
        Uri out = in.getParcelableExtra("output");
        // The file is written before the wallpaper is set. An IOException from either step skips
        // setResult, so the caller sees RESULT_CANCELED along with the toast.
        try (OutputStream os = new FileOutputStream(out.getPath())) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, os);
            WallpaperManager.getInstance(this).setBitmap(crop);
            setResult(RESULT_OK);
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_error, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
