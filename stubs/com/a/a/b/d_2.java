// Stand-in for UIL's ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class d_2 extends ImageLoader {
    /**
     * A loader of its own, apart from ImageLoader.getInstance(), so init here leaves that one
     * unconfigured.
     */
    private static final d_2 instance = new d_2();

    /** The disk cache as the app sees it: a(uri) is the cache file for the uri. */
    public interface Disk {
        File a(String uri);
    }

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 config) {
        init(config.config);
    }

    public boolean b() {
        return isInited();
    }

    public void d() {
        clearMemoryCache();
    }

    public void f() {
        clearDiskCache();
    }

    public Disk e() {
        return uri -> getDiskCache().get(uri);
    }

    public void a(ImageView view) {
        cancelDisplayTask(view);
    }

    public void a(String uri, com.a.a.b.e.b view, c_2 options, com.a.a.b.f.c listener, com.a.a.b.f.b progress) {
        displayImage(uri, view, options == null ? null : options.options, listener, progress);
    }
}
