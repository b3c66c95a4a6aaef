// Stand-in for UIL's FuzzyKeyMemoryCache.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

public class a extends FuzzyKeyMemoryCache {
    public a(MemoryCache cache, Comparator<String> keys) {
        super(cache, keys);
    }
}
