// Stand-in for UIL's ImageLoaderConfiguration and its Builder (a).
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public class e_2 {
    final ImageLoaderConfiguration config;

    public e_2(a o, byte unused) {
        // Only these fields reach the UIL builder. Fields i, l, m and p are never read, so denying
        // several cached sizes, the disk cache limits and the name generator have no effect here.
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(o.b)
                .threadPoolSize(o.g_3).threadPriority(o.h)
                .tasksProcessingOrder(QueueProcessingType.values()[o.j])
                .taskExecutor(o.c).taskExecutorForCachedImages(o.d)
                .memoryCache(o.n).diskCache(o.o)
                .imageDownloader(o.q).imageDecoder(o.r).defaultDisplayImageOptions(o.s.options);
        if (o.t) {
            b.writeDebugLogs();
        }
        config = b.build();
    }

    public static class a {
        public Context b;
        public Executor c, d;
        // Custom task executors given.
        public boolean e, f;
        public int g_3 = 3, h = 3;
        // Deny caching several sizes of one image in memory.
        public boolean i;
        // Ordinal of QueueProcessingType.
        public int j;
        public int k;
        // Disk cache size and file count.
        public long l;
        public int m;
        public MemoryCache n;
        public DiskCache o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
