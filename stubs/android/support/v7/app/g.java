// Stand-in for the AppCompat delegate: default night mode and the action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class g {
    /** Default night mode: 1 no, 2 yes, other follows the system. */
    public static int mode;
    private final Activity activity;

    g(Activity activity) {
        this.activity = activity;
    }

    // setDefaultNightMode
    public static void d(int m) {
        // Any int is stored, while AppCompat ignores modes it does not know.
        mode = m;
    }

    // getSupportActionBar
    public a a() {
        ActionBar bar = activity.getActionBar();
        return bar == null ? null : new a(bar);
    }
}
