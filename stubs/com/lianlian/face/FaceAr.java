// Stand-in for the lianlian face/OCR engine (com.lianlian.face.FaceAr): the liveness face engine. There is no
// face detector on this host: every frame is reported as showing no face (faceDet answers 0, no action done),
// no smile is seen, and no video is recorded.
package com.lianlian.face;

import android.content.Context;
import android.graphics.Rect;

public class FaceAr {

    public interface FaceChangeListener {
        void onDetFace(boolean hasFace);

        void onLoseFace();
    }

    private FaceChangeListener listener;
    private int type;

    public void init(Context context, FaceChangeListener listener, Rect clipRect) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int faceDet(byte[] nv21, int width, int height, FaceInfo faceInfo, boolean checkAction) {
        faceInfo.hasFace = false;
        faceInfo.isFaceToScreen = false;
        faceInfo.faceCount = 0;
        if (listener != null) {
            listener.onLoseFace();
        }
        return 0;
    }

    /** 1 when a smile is seen. */
    public int detectFaceSmile() {
        return 0;
    }

    public void saveVideo(String path) {
    }

    public void release() {
        listener = null;
    }
}
