// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer): a player without decoding or output.
// It keeps the player's state: prepareAsync() checks the source (a missing local file is an error), reads the
// video's size and duration from the platform's metadata retriever and reports prepared on the main looper;
// start() plays, and when the duration is known the completion comes after the time left; pause() keeps the
// position; release() ends it all.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = -1;
    private static final int STATE_END = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private int state = STATE_IDLE;
    private long durationMs;
    private long positionMs;
    private long startedAt;
    private int videoWidth;
    private int videoHeight;
    private SurfaceHolder display;
    private Surface surface;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                positionMs = durationMs;
                state = STATE_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        }
    };

    /**
     * Does nothing, unlike ijkplayer, which loads its native libraries here, through the given
     * loader when one is passed.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Empty here; in ijkplayer this is a native call.
     */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Only stored, and nothing is ever drawn to it, whereas ijkplayer renders the decoded
        // video frames onto the display.
        display = holder;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.path = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) {
                    return;
                }
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                // Only a local path is checked, so any other scheme is reported prepared without
                // being fetched, where ijkplayer would fail on a source it cannot open.
                if ((scheme == null || "file".equals(scheme)) && !new File(scheme == null ? path : uri.getPath()).isFile()) {
                    state = STATE_ERROR;
                    if (errorListener != null) {
                        errorListener.onError(IjkMediaPlayer.this, 1, 0);
                    }
                    return;
                }
                readMetadata();
                state = STATE_PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private void readMetadata() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // Unknown metadata: size and duration stay 0.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (state == STATE_COMPLETED) {
            positionMs = 0;
        } else if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        state = STATE_PLAYING;
        startedAt = SystemClock.uptimeMillis();
        if (durationMs > 0) {
            handler.postDelayed(complete, Math.max(0, durationMs - positionMs));
        }
    }

    @Override
    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        handler.removeCallbacks(complete);
        positionMs = Math.min(durationMs > 0 ? durationMs : Long.MAX_VALUE, positionMs + SystemClock.uptimeMillis() - startedAt);
        state = STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_END;
        display = null;
        surface = null;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // Stored but never called, unlike ijkplayer, which reports events such as buffering start
        // and end through this listener.
        infoListener = listener;
    }
}
