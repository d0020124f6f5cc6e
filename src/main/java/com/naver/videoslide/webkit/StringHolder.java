/*
 * Holds one string that getValue reads; only code in this package can set it.
 */
package com.naver.videoslide.webkit;

public class StringHolder {
    String value;

    public String getValue() {
        return value;
    }
}
