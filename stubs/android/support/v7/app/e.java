// Stand-in for the AppCompat activity: a framework Activity using the framework action bar,
// with the default night mode of g applied to its configuration.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toolbar;

public class e extends Activity {
    private g delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AppCompat's time-based mode 0 gets no override here and follows the system.
        int night = g.mode == 1 ? Configuration.UI_MODE_NIGHT_NO
                : g.mode == 2 ? Configuration.UI_MODE_NIGHT_YES : 0;
        if (night != 0) {
            Configuration c = new Configuration();
            c.uiMode = night;
            applyOverrideConfiguration(c);
        }
    }

    // setSupportActionBar
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getDelegate
    public g d() {
        if (delegate == null) {
            delegate = new g(this);
        }
        return delegate;
    }
}
