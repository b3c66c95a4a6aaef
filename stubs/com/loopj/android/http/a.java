// Stand-in for the shrunk AsyncHttpClient (android-async-http), backed by the real one.
package com.loopj.android.http;

import java.util.concurrent.ExecutorService;

public class a {
    private final AsyncHttpClient client = new AsyncHttpClient();
    public final cz.msebera.android.httpclient.impl.client.k b =
            new cz.msebera.android.httpclient.impl.client.k(client.getHttpClient());
    public final cz.msebera.android.httpclient.i.e c_3 = new cz.msebera.android.httpclient.i.e(client.getHttpContext());
    public final ExecutorService d = client.getThreadPool();
    // isUrlEncodingEnabled: AsyncHttpClient's default
    public boolean e_3 = true;

    public static String a(boolean urlEncoding, String url) {
        return AsyncHttpClient.getUrlWithQueryString(urlEncoding, url, null);
    }
}
