package com.nhn.android.neoid.data;

import java.io.Serializable;

/**
 * One request value: sent as a query parameter, or as a request header when inHeader is set.
 * Serializable, because token login passes each one as an intent extra under its key.
 */
public class NeoIdApiRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String key;
    private final String value;
    private final boolean inHeader;

    public NeoIdApiRequestData(String key, String value, boolean inHeader) {
        this.key = key;
        this.value = value;
        this.inHeader = inHeader;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isPlacedInHeader() {
        return inHeader;
    }
}
