// Stand-in for UIL's QueueProcessingType, as ordinals.
package com.a.a.b.a;

public class g {
    // QueueProcessingType.FIFO
    public static final int a = 0;
}
