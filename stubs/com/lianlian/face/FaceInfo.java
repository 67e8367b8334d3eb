// Stand-in for the lianlian face/OCR engine (com.lianlian.face): what the face detector found in a frame.
package com.lianlian.face;

public class FaceInfo {
    public boolean hasFace;
    public boolean isFaceToScreen;
    public int faceCount;
    public int faceX;
    public int faceY;
    public int faceSize;
    public String errorString;
    public float cameraTime;
    public float frameTime;
}
