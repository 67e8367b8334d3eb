// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the parser. It reads the whole stream; an empty or
// unreadable stream ends in b.a() (error), anything else in b.a(videoItem).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class g {

    /** Parse result: a(videoItem) on success, a() on error. */
    public interface b {
        void a(n videoItem);

        void a();
    }

    private final Context context;

    public g(Context context) {
        this.context = context;
    }

    public void a(InputStream inputStream, String cacheKey, b callback, boolean closeInputStream) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (data == null || data.length == 0) {
            callback.a();
        } else {
            callback.a(new n(data));
        }
    }
}
