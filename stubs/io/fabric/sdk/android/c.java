// Stand-in for Fabric (crash reporting start-up): logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class c {
    // Fabric.with
    public static void a(Context context, Object... kits) {
        // Only logs; Fabric.with starts kits.
        Log.i("Fabric", kits.length + " kit(s)");
    }
}
