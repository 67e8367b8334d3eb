/*
 * Helpers that LoggingInterceptor uses to decide whether a response body can be logged as text.
 */
package com.valdavel.framework.net.interceptor;

import java.io.EOFException;

import okhttp3.Headers;

import okio.Buffer;

public class BodyUtils {

    public static boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity means plain bytes. Any other value, such as gzip, counts as
        // encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    public static boolean isPrintable(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Only a copy of at most 64 bytes is read, so the caller's buffer keeps its bytes. Up
            // to 16 code points are then checked, and an empty buffer counts as printable.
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
