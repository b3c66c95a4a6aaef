// Stand-in for UIL's fuzzy key comparator (MemoryCacheUtils).
package com.a.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public class d$1 implements Comparator<String> {
    private final Comparator<String> keys = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String x, String y) {
        return keys.compare(x, y);
    }
}
