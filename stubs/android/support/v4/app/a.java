// Stand-in for ActivityCompat: permission check, permission request, finish after transition.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class a {
    // checkSelfPermission
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // There is no fallback for releases before API 23 here, unlike ActivityCompat.
        activity.requestPermissions(permissions, requestCode);
    }

    // finishAfterTransition
    public static void b(Activity activity) {
        activity.finishAfterTransition();
    }
}
