/*
 * Links a CommonDialog and its window to the DialogViewHolder that owns its views. The nested
 * Params class stores what the Builder collects. Its apply method runs once per created dialog and
 * fills the helper's holder, content view and window attributes. The helper's view methods need
 * that holder and fail until setViewHolder has been called.
 */
package com.valdavel.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

class DialogHelper {

    /**
     * Null until Params.apply calls setViewHolder.
     */
    private DialogViewHolder viewHolder;
    private CommonDialog dialog;
    private Window window;


    public DialogHelper(CommonDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public void setViewHolder(DialogViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setText(int viewId, CharSequence text) {
        viewHolder.setText(viewId, text);
    }

    public <T extends View> T findView(int viewId) {
        return viewHolder.findView(viewId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        viewHolder.setOnClickListener(id, listener);
    }

    public CommonDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }


    /**
     * Defaults are cancelable, wrap-content size, centred, with 0 meaning no custom animation.
     */
    public static class Params {
        public Context context;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public boolean cancelable = true;
        public int themeResId;
        public int layoutId;
        public View customView;
        public SparseArray<CharSequence> textArray = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickArray = new SparseArray<>();
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int animResId = 0;
        public int gravity = Gravity.CENTER;

        public Params(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * A layout id gives an inflated holder, and a non-null customView replaces it. With
         * neither set, it throws. Queued texts and listeners are then applied by view id; ids
         * missing from the layout are skipped by the holder.
         */
        public void apply(DialogHelper helper) {
            DialogViewHolder viewHolder = null;
            if (layoutId != 0) {
                viewHolder = new DialogViewHolder(context, layoutId);
            }
            if (customView != null) {
                viewHolder = new DialogViewHolder();
                viewHolder.setRootView(customView);
            }
            if (viewHolder == null) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }
            helper.getDialog().setContentView(viewHolder.getRootView());
            helper.setViewHolder(viewHolder);
            // SparseArray is walked by index, which visits keys in ascending order.
            int textArraySize = textArray.size();
            for (int i = 0; i < textArraySize; i++) {
                helper.setText(textArray.keyAt(i), textArray.valueAt(i));
            }
            int clickArraySize = clickArray.size();
            for (int i = 0; i < clickArraySize; i++) {
                helper.setOnClickListener(clickArray.keyAt(i), clickArray.valueAt(i));
            }
            Window window = helper.getWindow();
            window.setGravity(gravity);
            if (animResId != 0) {
                window.setWindowAnimations(animResId);
            }
            // The attributes are changed on the object that was read and then set back so the
            // window applies the new size.
            WindowManager.LayoutParams dialogParam = window.getAttributes();
            dialogParam.width = width;
            dialogParam.height = height;
            window.setAttributes(dialogParam);
        }
    }

}
