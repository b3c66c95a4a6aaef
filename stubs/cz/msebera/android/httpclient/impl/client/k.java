// Stand-in for the shrunk DefaultHttpClient (cz.msebera httpclient): holds the real one.
package cz.msebera.android.httpclient.impl.client;

import cz.msebera.android.httpclient.client.HttpClient;

public class k {
    public final DefaultHttpClient a;

    public k(HttpClient client) {
        a = (DefaultHttpClient) client;
    }
}
