// Stand-in for Matisse (com.zhihu.matisse): the selection filter; a() gives the types it applies to,
// a(context, item) a cause to reject an item or null, b(context, item) whether the item is of those types.
package com.zhihu.matisse.b;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class a {

    protected abstract Set<MimeType> a();

    public abstract IncapableCause a(Context context, Item item);

    protected boolean b(Context context, Item item) {
        for (MimeType type : a()) {
            if (type.toString().equalsIgnoreCase(item.getMimeType())) {
                return true;
            }
        }
        return false;
    }
}
