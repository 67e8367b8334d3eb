// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal): a(config) sets it up; a(code, callback)
// picks one photo from the gallery, b(code, [options,] callback) takes one with the camera. Both run through
// GalleryFinalActivity (its own screen, which must be in the manifest), which asks the system picker or camera
// and hands the photo paths to the callback under the request code.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void a(CoreConfig config) {
        coreConfig = config;
    }

    /** Picks one photo from the gallery. */
    public static void a(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, false, 1, callback);
    }

    /** Takes a photo with the camera. */
    public static void b(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, true, 1, callback);
    }

    /** Takes a photo with the camera, with these options. */
    public static void b(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, true, config == null ? 1 : config.maxSize, callback);
    }

    private static void open(int code, boolean camera, int maxSize, OnHanlderResultCallback resultCallback) {
        if (coreConfig == null) {
            if (resultCallback != null) {
                resultCallback.onHanlderFailure(code, "GalleryFinal is not set up");
            }
            return;
        }
        requestCode = code;
        callback = resultCallback;
        Intent intent = new Intent(coreConfig.context, GalleryFinalActivity.class);
        intent.putExtra(GalleryFinalActivity.EXTRA_CAMERA, camera);
        intent.putExtra(GalleryFinalActivity.EXTRA_MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }
}
