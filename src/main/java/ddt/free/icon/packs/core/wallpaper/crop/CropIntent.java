/*
 * Wraps a new Intent whose data is the source URI; callers add any further settings through the
 * public field.
 */
package ddt.free.icon.packs.core.wallpaper.crop;

import android.content.Intent;
import android.net.Uri;

public class CropIntent {
    public Intent intent;

    public CropIntent(Uri source) {
        intent = new Intent();
        intent.setData(source);
    }
}
