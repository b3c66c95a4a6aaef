// Stand-in for UIL's DefaultConfigurationFactory.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class a_2 extends DefaultConfigurationFactory {
    /**
     * type indexes QueueProcessingType.values(); UIL takes the enum itself, and bad indexes throw.
     */
    public static Executor a(int poolSize, int priority, int type) {
        return createExecutor(poolSize, priority, QueueProcessingType.values()[type]);
    }

    public static DiskCache a(Context context, FileNameGenerator names, long size, int count) {
        return createDiskCache(context, names, size, count);
    }
}
