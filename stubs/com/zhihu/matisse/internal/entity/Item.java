// Stand-in for Matisse (com.zhihu.matisse): one picked media item.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    final Uri uri;
    final String mimeType;

    public Item(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public Uri getContentUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }
}
