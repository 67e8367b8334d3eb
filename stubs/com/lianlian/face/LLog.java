// Stand-in for the lianlian face/OCR engine (com.lianlian.face): its log cache (the stand-in keeps no log).
package com.lianlian.face;

public class LLog {

    public static void clearLogCache() {
    }
}
