/*
 * Logs each request and its response to Logger2 under a tag: method, URL, headers and body on the
 * way out, then status, elapsed time, headers and body on the way back. Bodies are printed only
 * when not content-encoded and when their first bytes look like text; other bodies are reported by
 * size. The request body is copied into a scratch buffer. The response body is buffered in its own
 * source and printed from a clone, so the caller can still read all of it. IO failures are logged
 * and rethrown, so the chain fails exactly as it would without logging.
 */
package com.naver.videoslide.services.interceptor;

import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.util.SystemClockUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    /**
     * Used when a content type names no charset, or when there is no content type.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Tag used by the no-argument constructor.
     */
    private String tag = "okhttp";

    public LoggingInterceptor() {
    }

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // chain.connection() is null for application interceptors, which is how HttpClientFactory
        // adds this one, so protocolString then stays empty.
        Connection connection = chain.connection();
        String protocolString = "";
        if (connection != null) {
            Protocol protocol = connection.protocol();
            if (protocol != null) {
                protocolString = protocol.toString();
            }
        }

        Logger2.logDebug(tag, String.format(Locale.US, "--> %s %s %s",
                request.method(),
                request.url(),
                protocolString));

        logHeaders(request.headers());

        // The body branch writes its own END line, so END is logged here only for bodyless
        // requests.
        if (request.body() != null) {
            try {
                logRequestBody(request.headers(), request.body());
            } catch (IOException e) {
                Logger2.logWarningWithThrowable(tag, "--> HTTP FAILED: " + e, e);
                throw e;
            }
        } else {
            Logger2.logDebug(tag, "--> END " + request.method());
        }

        // Timing covers only proceed, meaning the rest of the chain plus the network, not the
        // request logging above.
        long startNs = SystemClockUtils.elapsedNanos();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger2.logWarningWithThrowable(tag, "<-- HTTP FAILED: " + e, e);
            throw e;
        }


        // Example: start 1,000,000,000 ns and end 1,250,400,000 ns give 250 ms; toMillis
        // truncates.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(SystemClockUtils.elapsedNanos() - startNs);
        Logger2.logDebug(tag, String.format(Locale.US, "<-- %d %s %s (%d ms)",
                response.code(),
                response.message(),
                response.request().url().toString(),
                tookMs));
        logHeaders(response.headers());

        if (response.body() != null) {
            try {
                logResponseBody(response.headers(), response.body());
            } catch (IOException e) {
                Logger2.logWarningWithThrowable(tag, "<-- HTTP FAILED: " + e, e);
                throw e;
            }
        } else {
            Logger2.logDebug(tag, "<-- END " + request.method());
        }

        return response;
    }

    private void logHeaders(Headers headers) {
        // A header with several values prints one "name: value" line per value.
        for (Map.Entry<String, List<String>> entry : headers.toMultimap().entrySet()) {
            String key = entry.getKey();
            List<String> listString = entry.getValue();
            for (String stringValue : listString) {
                Logger2.logDebug(tag, key + ": " + stringValue);
            }
        }
    }

    /**
     * Content type and length come from the body, since at this level they may not yet be in the
     * headers.
     */
    private void logRequestBody(Headers headers, RequestBody body) throws IOException {
        if (body.contentType() != null) {
            Logger2.logDebug(tag, "Content-Type: " + body.contentType());
        }
        // -1 means the length is unknown.
        if (body.contentLength() != -1) {
            Logger2.logDebug(tag, "Content-Length: " + body.contentLength());
        }

        // Encoded bodies are compressed bytes, so they are not printed.
        if (headers.get("Content-Encoding") == null) {
            Buffer buffer = new Buffer();
            // Copies the body into a scratch buffer, which is consumed by the logging without
            // touching the request.
            body.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            Logger2.logDebug(tag, "");

            // Example: a JSON body is printed in full, followed by "(123B body)".
            if (isPlaintext(buffer)) {
                Logger2.logDebug(tag, buffer.readString(charset));
                Logger2.logDebug(tag, "--> END " +
                        " (" + body.contentLength()
                        + "B body)");
            } else {
                Logger2.logDebug(tag, "--> END " +
                        " (binary " + body.contentLength()
                        + "B body omitted)");
            }
        } else {
            Logger2.logDebug(tag, "<-- END" +
                    " (encoding:"
                    + headers.get("Content-Encoding") + ")");
        }

    }

    /**
     * Bodies of unknown length, such as chunked responses, are skipped without any END line.
     */
    private void logResponseBody(Headers headers, ResponseBody response) throws IOException {
        long contentLength = response.contentLength();
        if (contentLength == -1) {
            return;
        }

        if (headers.get("Content-Encoding") == null) {
            BufferedSource source = response.source();
            // Requesting Long.MAX_VALUE buffers the whole body in memory; buffer() then exposes
            // those bytes without consuming them, so the caller later reads the same data.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = response.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    Logger2.logWarning(tag, "");
                    Logger2.logWarningWithThrowable(tag, "Couldn't decode the response body; charset is likely malformed.", e);
                    Logger2.logWarning(tag, "<-- END HTTP");

                    return;
                }
            }

            // The plaintext check looks only at a prefix, so a text start with binary data later
            // would still be printed.
            if (!isPlaintext(buffer)) {
                Logger2.logDebug(tag, "");
                Logger2.logDebug(tag, "<-- END HTTP (binary " + buffer.size()
                        + "B body omitted)");
                return;
            }

            // An empty body prints no text but still ends with "(0B body)".
            if (response.contentLength() != 0) {
                Logger2.logDebug(tag, "");
                // Reads from a clone, because readString would otherwise drain the buffer the
                // caller still needs.
                Logger2.logDebug(tag, buffer.clone().readString(charset));
            }

            Logger2.logDebug(tag, "<-- END HTTP (" + buffer.size()
                    + "B body)");
        } else {
            Logger2.logDebug(tag, "<-- END HTTP" +
                    " (encoding:"
                    + headers.get("Content-Encoding") + ")");
        }
    }

    /**
     * Samples at most the first 64 bytes and checks up to 16 code points, rejecting control
     * characters other than whitespace. A NUL byte fails, while tabs and newlines pass. An empty
     * buffer is treated as text.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Equal to min(size, 64): a 10-byte body copies 10 bytes, and a 1000-byte body copies
            // 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
