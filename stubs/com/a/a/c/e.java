// Stand-in for UIL's StorageUtils permission check.
package com.a.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {
    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
