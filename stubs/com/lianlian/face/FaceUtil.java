// Stand-in for the lianlian face/OCR engine (com.lianlian.face): finds a face in a bitmap. There is no face
// detector on this host, so no face is ever found (null).
package com.lianlian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class FaceUtil {

    public static void init(Context context) {
    }

    public static Bitmap findFaceInBitmap1(Bitmap bitmap, Rect area) {
        return null;
    }

    public static Bitmap findFaceInBitmap1(Bitmap bitmap, int rotation, Rect area) {
        return null;
    }
}
