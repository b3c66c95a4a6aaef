// Stand-in for Palette: the swatch is the most common colour of the bitmap (5 bits per channel,
// averaged within that bucket), computed in the background and delivered on the main thread.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

public class b {
    private final d swatch;

    b(d swatch) {
        this.swatch = swatch;
    }

    // getVibrantSwatch: null when the bitmap has no opaque pixel
    public d a() {
        return swatch;
    }

    // Palette.from(bitmap).generate(listener)
    public static void a(final Bitmap bitmap, final c listener) {
        // Uses AsyncTask's default serial executor, where Palette.Builder.generate uses the thread
        // pool, so several palettes are computed one after another.
        new AsyncTask<Void, Void, b>() {
            @Override
            protected b doInBackground(Void... params) {
                return new b(mostCommon(bitmap));
            }

            @Override
            protected void onPostExecute(b palette) {
                listener.a(palette);
            }
        }.execute();
    }

    static d mostCommon(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 100);
        int[] count = new int[32768], r = new int[32768], g = new int[32768], bl = new int[32768];
        int best = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) < 128) {
                    continue;
                }
                int q = (Color.red(p) >> 3) << 10 | (Color.green(p) >> 3) << 5 | Color.blue(p) >> 3;
                count[q]++;
                r[q] += Color.red(p);
                g[q] += Color.green(p);
                bl[q] += Color.blue(p);
                // A tie keeps the bucket that reached that count first, and unlike Palette nothing
                // but low alpha is filtered out.
                if (best < 0 || count[q] > count[best]) {
                    best = q;
                }
            }
        }
        if (best < 0) {
            return null;
        }
        int n = count[best];
        return new d(Color.rgb(r[best] / n, g[best] / n, bl[best] / n));
    }

    // PaletteAsyncListener
    public interface c {
        void a(b palette);
    }

    // Swatch
    public static class d {
        /** rgb */
        public final int a;

        d(int rgb) {
            a = rgb;
        }
    }
}
