// Stand-in for UIL's SimpleImageLoadingListener: started, failed, complete.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
    public void a(String uri) {
    }

    public void a(com.a.a.b.a.b reason) {
    }

    public void a(View view, Bitmap image) {
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        a(uri);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        a(new com.a.a.b.a.b(reason));
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap image) {
        a(view, image);
    }
}
