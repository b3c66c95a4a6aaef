// Stand-in for UIL's logger L.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public class c {
    public static void c(String message) {
        L.w(message);
    }
}
