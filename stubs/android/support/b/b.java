// Stand-in for the MultiDex application: a plain framework Application.
package android.support.b;

import android.app.Application;

/**
 * Unlike MultiDexApplication, nothing installs secondary dex files when the base context is
 * attached.
 */
public class b extends Application {
}
