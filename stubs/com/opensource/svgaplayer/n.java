// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation. The stand-in keeps the file's bytes
// and plays for a fixed number of frames; it does not decode or render the animation.
package com.opensource.svgaplayer;

public class n {
    final byte[] data;
    final int frames = 20;
    final int fps = 20;

    n(byte[] data) {
        this.data = data;
    }
}
