package com.nhncorp.nstatlog;

import android.content.Context;

/**
 * Replacement for the maker's statistics client's configuration (not served): the service id the
 * app logs under and the collector host it sends to, set as `new c(context, serviceId).a(host)`.
 */
public class c {
    public final Context context;
    public final String serviceId;
    public String host;

    public c(Context context, String serviceId) {
        this.context = context.getApplicationContext();
        this.serviceId = serviceId;
    }

    /** Sets the collector host. */
    public c a(String host) {
        this.host = host;
        return this;
    }
}
