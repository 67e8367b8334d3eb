// Stand-in for the lianlian face/OCR engine (com.lianlian.face): camera frame helpers done in plain Java:
// NV21 frames to bitmaps, a crop with a sharpness score (mean luminance step between neighbouring pixels),
// a likeness score between a bitmap and a frame (0..1 from 16x16 luminance), and saving a bitmap as JPEG.
package com.lianlian.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtil {

    public static Bitmap byte2Bitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uvIndex = frameSize + (y >> 1) * width + (x & ~1);
                int v = uvIndex < nv21.length ? (nv21[uvIndex] & 0xff) - 128 : 0;
                int u = uvIndex + 1 < nv21.length ? (nv21[uvIndex + 1] & 0xff) - 128 : 0;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    /** Crops rect out of the frame into out.bitmap with its sharpness in out.score; 0 when the rect leaves the frame or the crop is below minScore. */
    public static void byte2BitmapByCheck(LLBitmap out, byte[] nv21, int width, int height, Rect rect, int minScore, Bitmap.Config config) {
        out.bitmap = null;
        out.score = 0;
        Rect frame = new Rect(0, 0, width, height);
        Rect crop = new Rect(rect);
        if (!crop.intersect(frame) || crop.width() < 2 || crop.height() < 2) {
            return;
        }
        int steps = 0;
        long total = 0;
        for (int y = crop.top; y < crop.bottom; y++) {
            for (int x = crop.left + 1; x < crop.right; x++) {
                total += Math.abs((nv21[y * width + x] & 0xff) - (nv21[y * width + x - 1] & 0xff));
                steps++;
            }
        }
        int score = (int) (total / Math.max(1, steps));
        if (score < minScore) {
            return;
        }
        Bitmap full = byte2Bitmap(nv21, width, height);
        out.bitmap = Bitmap.createBitmap(full, crop.left, crop.top, crop.width(), crop.height()).copy(config, false);
        out.score = score;
    }

    public static float detectSame(Bitmap bitmap, byte[] nv21, int width, int height) {
        if (bitmap == null || nv21 == null) {
            return 0f;
        }
        Bitmap a = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        Bitmap b = Bitmap.createScaledBitmap(byte2Bitmap(nv21, width, height), 16, 16, true);
        long diff = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                diff += Math.abs(luma(a.getPixel(x, y)) - luma(b.getPixel(x, y)));
            }
        }
        return 1f - diff / (256f * 255f);
    }

    private static int luma(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception ignored) {
        }
    }
}
