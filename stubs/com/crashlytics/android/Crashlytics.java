// Stand-in for the Crashlytics crash reporting service: logs the exception.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final Crashlytics instance = new Crashlytics();
    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        // Only writes to logcat; real Crashlytics records a non-fatal report.
        Log.w("Crashlytics", "logException", throwable);
    }

    // CrashlyticsCore
    public static class Core {
        public void logException(Throwable throwable) {
            Crashlytics.logException(throwable);
        }
    }
}
