/*
 * Lazily creates one process-wide BillingProcessor behind a synchronized getInstance and answers
 * purchase checks through it.
 */
package ddt.free.icon.packs.core.icon;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

public class IconManager {
    private static IconManager instance;
    private final BillingProcessor billing;

    private IconManager(Context context) {
        billing = new BillingProcessor(context);
    }

    public static synchronized IconManager getInstance(Context context) {
        // Only the first call's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new IconManager(context);
        }
        return instance;
    }

    public boolean isPurchased(String sku) {
        return billing.isPurchased(sku);
    }
}
