// Stand-in for SVGAPlayer (com.opensource.svgaplayer): playback callback: a(frame, percentage) on each step,
// a() when the last loop ends, b() when a loop repeats.
package com.opensource.svgaplayer;

public interface c {
    void a(int frame, double percentage);

    void a();

    void b();
}
