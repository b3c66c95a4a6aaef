// Stand-in for the shrunk HttpUriRequest (cz.msebera httpclient).
package cz.msebera.android.httpclient.client.c;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;

import java.net.URI;

public interface j extends HttpUriRequest {
    // all headers
    Header[] e();

    URI j();
}
