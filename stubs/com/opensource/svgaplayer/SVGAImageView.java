// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView that "plays" the animation of
// its e drawable: a() starts, frames step on the main looper at the animation's rate for the set number of
// loops, then the callback's a() is called; b() stops. With clearsAfterStop the drawable is removed on stop.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean clearsAfterStop = true;
    private c callback;
    private boolean animating;
    private int frame;
    private int loop;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            n item = videoItem();
            if (!animating || item == null) {
                return;
            }
            frame++;
            if (callback != null) {
                callback.a(frame, (double) frame / item.frames);
            }
            if (frame < item.frames) {
                handler.postDelayed(this, 1000L / item.fps);
                return;
            }
            loop++;
            if (loops > 0 && loop >= loops) {
                stop();
                if (callback != null) {
                    callback.a();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.b();
            }
            handler.postDelayed(this, 1000L / item.fps);
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(c callback) {
        this.callback = callback;
    }

    private n videoItem() {
        return getDrawable() instanceof e ? ((e) getDrawable()).videoItem : null;
    }

    /** Starts the animation from its first frame. */
    public void a() {
        handler.removeCallbacks(step);
        n item = videoItem();
        if (item == null) {
            return;
        }
        animating = true;
        frame = 0;
        loop = 0;
        handler.postDelayed(step, 1000L / item.fps);
    }

    /** Stops the animation. */
    public void b() {
        stop();
    }

    private void stop() {
        animating = false;
        handler.removeCallbacks(step);
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
