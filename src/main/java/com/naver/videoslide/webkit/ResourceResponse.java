/*
 * Plain holder for a resource's MIME type, encoding and data stream.
 */
package com.naver.videoslide.webkit;

import java.io.InputStream;

public class ResourceResponse {
    public String mimeType;

    public String encoding;

    public InputStream data;
}
