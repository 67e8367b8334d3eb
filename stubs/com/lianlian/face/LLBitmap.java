// Stand-in for the lianlian face/OCR engine (com.lianlian.face): a cropped frame and its sharpness score.
package com.lianlian.face;

import android.graphics.Bitmap;

public class LLBitmap {
    public Bitmap bitmap;
    public int score;
}
