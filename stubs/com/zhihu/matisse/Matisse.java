// Stand-in for Matisse (com.zhihu.matisse.Matisse): opens the system picker for the chosen media types, and
// a(data) turns its result into file paths, dropping items that a filter rejects (its message is toasted).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Statics set when the picker opens hand the last selection and the app context to a(data). Unlike
 * Matisse, whose own gallery enforces filters and the item limit while items are chosen, this
 * checks them only after the pick and drops items past maxSelectable without a message.
 */
public final class Matisse {
    /** The selection last sent to the picker: its filters and limit apply to the result. */
    static SelectionCreator lastSelection;
    static Context appContext;

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    public static List<String> a(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionCreator selection = lastSelection;
        for (Uri uri : uris) {
            if (selection != null && paths.size() >= selection.maxSelectable) {
                break;
            }
            String path = toPath(uri);
            if (path == null) {
                continue;
            }
            if (selection != null && appContext != null) {
                Item item = new Item(uri, mimeTypeOf(uri, path));
                IncapableCause cause = null;
                for (com.zhihu.matisse.b.a filter : selection.filters) {
                    cause = filter.a(appContext, item);
                    if (cause != null) {
                        break;
                    }
                }
                if (cause != null) {
                    Toast.makeText(appContext, cause.getMessage(), Toast.LENGTH_SHORT).show();
                    continue;
                }
            }
            paths.add(path);
        }
        return paths;
    }

    private static String mimeTypeOf(Uri uri, String path) {
        String type = appContext != null ? appContext.getContentResolver().getType(uri) : null;
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    /** A file URI gives its path; a content URI is copied into the cache and gives the copy's path. */
    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        String name = uri.getLastPathSegment() == null ? String.valueOf(System.currentTimeMillis()) : uri.getLastPathSegment();
        // A content item is copied into a matisse folder in the cache, so the returned path names
        // the copy, where Matisse returns the media's own file path.
        File target = new File(new File(appContext.getCacheDir(), "matisse"), name.replace('/', '_'));
        target.getParentFile().mkdirs();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return target.getPath();
    }
}
