// Stand-in for the shrunk ResponseHandlerInterface (android-async-http).
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

public interface k extends ResponseHandlerInterface {
    default boolean a() {
        return getUseSynchronousMode();
    }

    default boolean b() {
        return getUsePoolThread();
    }

    default void a(Header[] headers) {
        setRequestHeaders(headers);
    }

    default void a(URI uri) {
        setRequestURI(uri);
    }
}
