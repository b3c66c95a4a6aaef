// Stand-in for the Muzei API's art source (host app's API, not served): takes the command intent,
// keeps the published artwork.
package com.google.android.apps.muzei.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MuzeiArtSource extends Service {
    public static final String ACTION_HANDLE_COMMAND = "com.google.android.apps.muzei.api.action.HANDLE_COMMAND";
    public static final String EXTRA_COMMAND_ID = "com.google.android.apps.muzei.api.extra.COMMAND_ID";
    public static final int BUILTIN_COMMAND_ID_NEXT_ARTWORK = 1001;
    public static final int UPDATE_REASON_USER_NEXT = 2;
    /** The last artwork published (Muzei would show it). */
    public static Artwork published;

    protected abstract void onUpdate(int reason);

    protected final void publishArtwork(Artwork artwork) {
        // Only kept in a static field; real Muzei sends it to subscribers.
        published = artwork;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the next-artwork command reaches onUpdate here.
        if (intent != null && ACTION_HANDLE_COMMAND.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_COMMAND_ID, 0) == BUILTIN_COMMAND_ID_NEXT_ARTWORK) {
            onUpdate(UPDATE_REASON_USER_NEXT);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
