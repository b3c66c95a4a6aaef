// Stand-in for Material Dialogs' Theme: a light, b dark (ints, as the callers use them).
package com.afollestad.materialdialogs;

public class i {
    public static final int a = 0;
    public static final int b = 1;
}
