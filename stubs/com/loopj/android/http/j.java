// Stand-in for the shrunk RequestHandle (android-async-http): the real one.
package com.loopj.android.http;

public class j extends RequestHandle {
    public j(b request) {
        super(request);
    }
}
