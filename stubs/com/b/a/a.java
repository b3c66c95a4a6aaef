// Stand-in for SystemBarTintManager (used on SDK 19 and below only): coloured views behind a
// translucent status bar (d) and navigation bar (e), added to the window's decor view.
package com.b.a;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class a {
    /** status bar available (translucent) */
    public boolean a_4;
    /** navigation bar available (translucent) */
    public boolean b;
    /** navigation bar tint enabled */
    public boolean c;
    /** status bar tint view */
    public View d;
    /** navigation bar tint view */
    public View e;

    public a(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        a_4 = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // Reads only the window flags. The real manager also reads the theme's translucent
        // attributes and, for b, requires that the device has a navigation bar.
        b = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        d = bar(activity, decor, "status_bar_height", Gravity.TOP);
        // Always docked at the bottom, unlike the real manager's strip on the right when the
        // navigation bar sits at the side in landscape.
        e = bar(activity, decor, "navigation_bar_height", Gravity.BOTTOM);
    }

    private static View bar(Activity activity, ViewGroup decor, String height, int gravity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(height, "dimen", "android");
        View v = new View(activity);
        v.setVisibility(View.GONE);
        decor.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                id == 0 ? 0 : res.getDimensionPixelSize(id), gravity));
        return v;
    }

    // setStatusBarTintEnabled(true)
    public void a() {
        if (a_4) {
            d.setVisibility(View.VISIBLE);
        }
    }

    // setNavigationBarTintEnabled(true)
    public void b() {
        c = true;
        if (b) {
            e.setVisibility(View.VISIBLE);
        }
    }
}
