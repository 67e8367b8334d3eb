/*
 * Reads media-player options from the app's default SharedPreferences and does not write them.
 * Each getter first resolves its key from a string resource and then reads it. Flags default to
 * false and strings to an empty string when unset. The player type is stored as a string and
 * parsed to an int.
 */
package com.valdavel.secretarea.widget.media.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdavel.secretarea.R;

public class PlayerPrefs {
    private Context context;
    private SharedPreferences preferences;

    public PlayerPrefs(Context context) {
        // Holding the application context keeps a passed-in Activity from being retained for as
        // long as this object lives.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public int getPlayerType() {
        String key = context.getString(R.string.secretarea_pref_key_player);
        // An unset key yields "", which makes the parse below throw.
        String value = preferences.getString(key, "");
        try {
            // For example, "2" returns 2, while "" or "abc" throws NumberFormatException and falls
            // back to 0.
            return Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isUsingMediaCodec() {
        String key = context.getString(R.string.secretarea_pref_key_using_media_codec);
        return preferences.getBoolean(key, false);
    }

    public boolean isUsingMediaCodecAutoRotate() {
        String key = context.getString(R.string.secretarea_pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecHandleResolutionChange() {
        String key = context.getString(R.string.secretarea_pref_key_media_codec_handle_resolution_change);
        return preferences.getBoolean(key, false);
    }

    public boolean isUsingOpenSlEs() {
        String key = context.getString(R.string.secretarea_pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }

    public String getPixelFormat() {
        String key = context.getString(R.string.secretarea_pref_key_pixel_format);
        // The value is returned unparsed, and "" means unset, so callers must handle the empty
        // case themselves.
        return preferences.getString(key, "");
    }

    public boolean isEnableNoView() {
        String key = context.getString(R.string.secretarea_pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isEnableSurfaceView() {
        String key = context.getString(R.string.secretarea_pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isEnableTextureView() {
        String key = context.getString(R.string.secretarea_pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isEnableDetachedSurfaceTexture() {
        String key = context.getString(R.string.secretarea_pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }

    public boolean isUsingMediaDataSource() {
        String key = context.getString(R.string.secretarea_pref_key_using_mediadatasource);
        return preferences.getBoolean(key, false);
    }
}
