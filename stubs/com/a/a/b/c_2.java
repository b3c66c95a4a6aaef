// Stand-in for UIL's DisplayImageOptions and its Builder (a).
package com.a.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        // Image res on loading, for empty uri, on fail.
        public int a, b, c;
        // Reset view before loading, cache in memory, cache on disk.
        public boolean g, h, i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a).showImageForEmptyUri(b).showImageOnFail(c)
                    .resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i)
                    .imageScaleType(j).decodingOptions(k).build());
        }
    }
}
