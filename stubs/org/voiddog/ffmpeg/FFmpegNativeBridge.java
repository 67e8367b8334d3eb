// Stand-in for org.voiddog.ffmpeg (FFmpeg command runner): no ffmpeg on this host, so a(args) does the
// transcode as a plain copy of the "-i" input to the output (the last argument) and returns 0, or 1 when
// the input cannot be read or the output not written.
package org.voiddog.ffmpeg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegNativeBridge {

    public static int a(String[] args) {
        String input = null;
        for (int i = 0; args != null && i + 1 < args.length; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
            }
        }
        if (input == null || args.length < 2) {
            return 1;
        }
        String output = args[args.length - 1];
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
