/*
 * Dialog with a custom layout built through a Builder. The Builder fills a DialogHelper.Params.
 * create constructs the dialog, and Params.apply puts the layout into a DialogViewHolder, sets it
 * as content, applies queued texts and click listeners, and sizes, positions and animates the
 * window. After that, the dialog's setText, findView and setOnClickListener go through the helper
 * to the holder's view cache.
 */
package com.valdavel.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.valdavel.secretarea.R;

/**
 * 通过Builder创建的自定义布局对话框
 */
public class CommonDialog extends Dialog {
    /**
     * Wraps this dialog and its window. Its view holder exists only after Params.apply has run,
     * which create does.
     */
    private DialogHelper helper;

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        helper = new DialogHelper(this, this.getWindow());
    }


    /**
     * Needs the holder set by Params.apply; a dialog made with the constructor alone has none.
     */
    public void setText(int viewId, CharSequence text) {
        helper.setText(viewId, text);
    }

    public <T extends View> T findView(int viewId) {
        return helper.findView(viewId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        helper.setOnClickListener(id, listener);
    }


    @Override
    public void show() {
        super.show();
    }

    public static class Builder {

        private Context context;
        /**
         * One Params object per Builder, so every dialog that Builder creates reads the same
         * settings.
         */
        private final DialogHelper.Params params;

        public Builder(Context context) {
            this(context, R.style.super_dialog);
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            params = new DialogHelper.Params(context, themeResId);
        }

        /**
         * 自定义布局的资源Id
         */
        public Builder setLayoutId(int layoutId) {
            // Clearing customView ensures that apply uses the inflated layout.
            params.customView = null;
            params.layoutId = layoutId;
            return this;
        }

        /**
         * 宽度设置为全屏
         */
        public Builder setWidthMatchParent() {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 底部弹出对话框
         */
        public Builder setFromBottom(boolean fromBottom) {
            // The bottom slide animation is set only when fromBottom is true.
            if (fromBottom) {
                params.animResId = R.style.super_dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }


        /**
         * When true, create also lets a touch outside the dialog cancel it.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }


        /**
         * apply runs first, so a Builder without a layout or custom view throws
         * IllegalArgumentException here. The cancel and dismiss listeners are always set, even
         * when null, while the key listener is set only when present.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(params.context, params.themeResId);
            params.apply(dialog.helper);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        public CommonDialog build() {
            return create();
        }

        /**
         * 创建宽度全屏弹窗
         */
        public CommonDialog createFullWidth() {
            CommonDialog dialog = create();
            WindowManager.LayoutParams dialogParam = dialog.getWindow().getAttributes();
            dialogParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(dialogParam);
            return dialog;
        }

    }
}
