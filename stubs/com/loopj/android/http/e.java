// Stand-in for the shrunk GET request (android-async-http): the real httpclient HttpGet.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpGet;

import java.net.URI;

public class e extends HttpGet implements cz.msebera.android.httpclient.client.c.j {
    public e(String url) {
        super(url);
    }

    public Header[] e() {
        return getAllHeaders();
    }

    public URI j() {
        return getURI();
    }
}
