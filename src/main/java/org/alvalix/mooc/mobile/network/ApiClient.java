/*
 * Extends the async HTTP client with fixed timeouts and lets an ApiResponseHandler remember the
 * request it serves. Requests that reach the overridden protected sendRequest store their request
 * and content type on such a handler before dispatch, and ApiResponseHandler.resendRequest later
 * replays them.
 */
package org.alvalix.mooc.mobile.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class ApiClient extends AsyncHttpClient {

    public ApiClient() {
        // Plain HTTP uses port 80 and HTTPS port 443, and the connect, socket and response
        // timeouts are each 10000 ms, or ten seconds.
        super(false, 80, 443);
        this.setConnectTimeout(10000);
        this.setTimeout(10000);
        this.setResponseTimeout(10000);
        this.setMaxConnections(999);
    }

    public RequestHandle sendRequest(HttpUriRequest request, String contentType, ResponseHandlerInterface  responseHandler, Context context) {
        // Calls the superclass version directly, so it skips the override below and leaves the
        // handler's stored request as it was.
        return super.sendRequest( (DefaultHttpClient) this.getHttpClient(), this.getHttpContext(), request, contentType, responseHandler, context );
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        if (responseHandler instanceof ApiResponseHandler) {
            ((ApiResponseHandler)responseHandler).setRequest(uriRequest, contentType);
        }
        return super.sendRequest( client, httpContext, uriRequest, contentType, responseHandler, context );
    }

}
