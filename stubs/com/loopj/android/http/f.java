// Stand-in for the shrunk JsonHttpResponseHandler (android-async-http), backed by the real one.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public abstract class f extends JsonHttpResponseHandler implements k {
    public abstract void a(JSONObject response);

    public abstract void a(Throwable throwable);

    // retry number
    public abstract void a(int i);

    /**
     * JSONArray responses, success or failure, reach no a method here.
     */
    @Override
    public void onSuccess(int status, Header[] headers, JSONObject response) {
        a(response);
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, JSONObject response) {
        a(throwable);
    }

    @Override
    public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
        a(throwable);
    }

    @Override
    public void onRetry(int retryNo) {
        a(retryNo);
    }
}
