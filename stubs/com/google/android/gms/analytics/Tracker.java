// Stand-in for the Google Analytics tracker: a(hit) sends a hit, here logged and kept in hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void a(Map<String, String> hit) {
        Log.i("Tracker", "hit " + hit);
        hits.add(hit);
    }
}
