// Stand-in for UIL's ImageLoadingProgressListener.
package com.a.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public abstract class b implements ImageLoadingProgressListener {
    public abstract void a(int current, int total);

    @Override
    public void onProgressUpdate(String uri, View view, int current, int total) {
        a(current, total);
    }
}
