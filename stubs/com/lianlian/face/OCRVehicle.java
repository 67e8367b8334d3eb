// Stand-in for the lianlian face/OCR engine (com.lianlian.face.OCRVehicle): the vehicle licence detector. There is no card
// detector on this host: cardDet measures the frame's brightness (exposure, 0..1) and finds no card edges;
// getFrame maps the region of interest from preview to view coordinates.
package com.lianlian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class OCRVehicle {

    public interface OcrDetListener {
        boolean detSuccess(int type, Bitmap card, Bitmap face, float detScore, float clarity, float ratio);
    }

    private OcrDetListener listener;
    private int type;
    private final Rect roi = new Rect();

    public void init(Context context) {
    }

    public void setOcrDetListener(OcrDetListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoi(int x, int y, int width, int height) {
        roi.set(x, y, x + width, y + height);
    }

    /** Puts the region of interest, in view coordinates, into frame. */
    public void getFrame(int viewHeight, int viewWidth, int previewAlongHeight, int previewAlongWidth, int mode, Rect frame) {
        float sx = viewWidth / (float) Math.max(1, previewAlongWidth);
        float sy = viewHeight / (float) Math.max(1, previewAlongHeight);
        frame.set((int) (roi.left * sx), (int) (roi.top * sy), (int) (roi.right * sx), (int) (roi.bottom * sy));
    }

    public boolean cardDet(byte[] nv21, int width, int height, DetectionInfo info, float minScore) {
        long sum = 0;
        int pixels = Math.min(nv21.length, width * height);
        for (int i = 0; i < pixels; i++) {
            sum += nv21[i] & 0xff;
        }
        info.exposure = pixels == 0 ? 0f : sum / (pixels * 255f);
        info.brightScore = info.exposure;
        info.topEdge = false;
        info.bottomEdge = false;
        info.leftEdge = false;
        info.rightEdge = false;
        return false;
    }

    public void release() {
        listener = null;
    }
}
