// Stand-in for the store billing library: nothing is bought unless a test calls setPurchased.
package com.anjlab.android.iab.v3;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    private static final Set<String> purchased = new HashSet<>();

    /**
     * Unlike the real class, this binds no billing service and loads no owned purchases.
     */
    public BillingProcessor(Context context) {
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    // Called only by tests.
    public static void setPurchased(String productId, boolean bought) {
        if (bought) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
    }
}
