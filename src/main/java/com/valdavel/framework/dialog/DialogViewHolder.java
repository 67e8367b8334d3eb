/*
 * Holds a dialog's root view, either inflated from a layout id or supplied directly, and finds
 * child views by id. Found views are cached as weak references, so a cleared entry falls back to a
 * fresh lookup. Lookups need a root view set first.
 */
package com.valdavel.framework.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class DialogViewHolder {
    private View rootView = null;
    /**
     * Only ids that were found are cached; a missing id is looked up again on every call.
     */
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public DialogViewHolder() {
    }

    public DialogViewHolder(Context context, int layoutId) {
        this();
        // Inflated without a parent, so the root's layout_ attributes are ignored.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }


    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * An id that is not found does nothing. A view that is not a TextView throws
     * ClassCastException.
     */
    public void setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails where the caller assigns the
     * result.
     */
    public <T extends View> T findView(int viewId) {
        WeakReference<View> view = viewCache.get(viewId);
        View result = null;
        if (view != null) {
            result = view.get();
        }
        if (result == null) {
            result = rootView.findViewById(viewId);
            if (result != null) {
                viewCache.put(viewId, new WeakReference<View>(result));
            }
        }
        return (T) result;
    }


    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public View getRootView() {
        return rootView;
    }
}
