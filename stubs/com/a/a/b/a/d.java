// Stand-in for UIL's ImageScaleType constants.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class d {
    public static final ImageScaleType a = ImageScaleType.NONE;
}
