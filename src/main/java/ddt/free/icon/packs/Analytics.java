/*
 * Keeps one process-wide Analytics, made by init and read back through getInstance, which returns
 * null until init runs; every caller gets the same Tracker, whatever target it names.
 */
package ddt.free.icon.packs;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/** Keeps the app's one tracker, made at start. */
public class Analytics {
    public enum Target { APP }

    private static Analytics instance;
    private final Tracker tracker = new Tracker();

    public static void init(Context context) {
        instance = new Analytics();
    }

    public static Analytics getInstance() {
        return instance;
    }

    public Tracker getTracker(Target target) {
        return tracker;
    }
}
