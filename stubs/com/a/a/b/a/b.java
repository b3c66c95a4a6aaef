// Stand-in for UIL's FailReason; a is its type.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {
    public final FailType a;

    public b(FailReason reason) {
        super(reason.getType(), reason.getCause());
        a = reason.getType();
    }
}
