// Stand-in for UIL's ImageViewAware.
package com.a.a.b.e;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b extends ImageViewAware {
    public b(ImageView view) {
        super(view);
    }
}
