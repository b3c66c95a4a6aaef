// Stand-in for the AppCompat action bar, wrapping the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    // setDisplayHomeAsUpEnabled
    public void a(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }

    // setTitle
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
