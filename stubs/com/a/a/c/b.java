// Stand-in for UIL's IoUtils.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b {
    public static boolean a(InputStream in, OutputStream out) throws IOException {
        return IoUtils.copyStream(in, out, null);
    }
}
