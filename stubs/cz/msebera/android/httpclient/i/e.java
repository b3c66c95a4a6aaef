// Stand-in for the shrunk HttpContext (cz.msebera httpclient): hands on to the real one.
package cz.msebera.android.httpclient.i;

import cz.msebera.android.httpclient.protocol.HttpContext;

public class e implements HttpContext {
    private final HttpContext context;

    public e(HttpContext context) {
        this.context = context;
    }

    public Object getAttribute(String id) {
        return context.getAttribute(id);
    }

    public void setAttribute(String id, Object obj) {
        context.setAttribute(id, obj);
    }

    public Object removeAttribute(String id) {
        return context.removeAttribute(id);
    }
}
