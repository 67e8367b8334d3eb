// Stand-in for GalleryFinal's own picker screens (cn.finalteam.galleryfinal): asks the system camera
// (ACTION_IMAGE_CAPTURE, the returned "data" bitmap is saved as a JPEG in the cache) or the system gallery
// (ACTION_GET_CONTENT, image/*; a content URI is copied into the cache) and gives the photo paths to
// GalleryFinal's callback; a cancel or an empty answer goes to onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike GalleryFinal's own grid screens, this one only hands off to the system camera or gallery,
 * so a camera shot is just the small "data" thumbnail that the camera returns when no output file
 * is given. The callback is read from GalleryFinal's static field and cleared before it is called,
 * so each open gets one answer. A screen recreated from saved state does not ask again. Gallery
 * picks stop at the max size, and a URI that cannot be read is dropped without an error.
 */
public class GalleryFinalActivity extends Activity {
    static final String EXTRA_CAMERA = "galleryfinal_camera";
    static final String EXTRA_MAX_SIZE = "galleryfinal_max_size";
    private static final int REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SIZE, 1) > 1);
        }
        startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        List<PhotoInfo> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
                if (bitmap instanceof Bitmap) {
                    String path = save((Bitmap) bitmap);
                    if (path != null) {
                        photos.add(new PhotoInfo(path));
                    }
                }
            } else {
                int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && photos.size() < max; i++) {
                        addUri(photos, clip.getItemAt(i).getUri());
                    }
                } else {
                    addUri(photos, data.getData());
                }
            }
        }
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        if (callback != null) {
            if (photos.isEmpty()) {
                callback.onHanlderFailure(GalleryFinal.requestCode, "没有选择照片");
            } else {
                callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
            }
        }
        finish();
    }

    private File newFile(String suffix) {
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
    }

    private String save(Bitmap bitmap) {
        File file = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private void addUri(List<PhotoInfo> photos, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            photos.add(new PhotoInfo(uri.getPath()));
            return;
        }
        File file = newFile("_" + photos.size());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            photos.add(new PhotoInfo(file.getPath()));
        } catch (Exception ignored) {
        }
    }
}
