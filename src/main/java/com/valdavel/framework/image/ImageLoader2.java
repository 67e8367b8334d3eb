/*
 * Loads one image into an ImageView as a bitmap with Glide, without animation, using options
 * gathered by the nested Builder. The Builder collects context, target, source and Glide options,
 * and build hands them to the constructor. display then picks one source and skips the work when
 * the context is null or its activity is finishing or destroyed. Exceptions inside display are
 * caught and printed, so display never throws.
 */
package com.valdavel.framework.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader2 {
    private Context context;
    private String url;
    private RequestOptions options;
    private ImageView imageView;
    private int placeholderRes;
    private boolean loadFromUrl=false;
    private byte[] imageBytes;

    public ImageLoader2(Context context, String url, ImageView imageView, RequestOptions options,int placeholderRes,byte[] imageBytes,boolean loadFromUrl) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
        this.options = options;
        this.placeholderRes = placeholderRes;
        this.imageBytes=imageBytes;
        this.loadFromUrl=loadFromUrl;
    }
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Source priority: a non-empty url, then a positive resource id, then non-empty bytes, then
     * the url again when withUrl was called. Example: withUrl("") plus withResource(5) loads
     * resource 5, while withUrl("") alone reaches the last branch with the empty url.
     */
    public void display() {
        try {
            if (context == null) {
                return;
            }
            // Glide.with rejects a destroyed activity, so returning early here avoids starting a
            // request for an activity that is going away.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || isDestroyed(activity)) {
                    return;
                }
            }
            else if(context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                if (activity.isFinishing() || isDestroyed(activity)) {
                    return;
                }
            }
            if(!TextUtils.isEmpty(url)){
                Glide.with(context).asBitmap().load(url).apply(options).dontAnimate().into(imageView);
            }else if(placeholderRes>0){
                Glide.with(context).asBitmap().load(placeholderRes).apply(options).dontAnimate().into(imageView);
            }else if(imageBytes!=null&&imageBytes.length>0){
                Glide.with(context).asBitmap().load(imageBytes).apply(options).dontAnimate().into(imageView);
            }else if(loadFromUrl){
                Glide.with(context).asBitmap().load(url).apply(options).dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDestroyed(Activity activity) {
        // Activity.isDestroyed exists only from API level 17, so older devices are treated as not
        // destroyed.
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }
    private boolean isDestroyed(FragmentActivity activity) {
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }
    public static class Builder {
        private final RequestOptions options = new RequestOptions();
        private Context context;
        private String url;
        private int resourceId;
        private ImageView imageView;
        private byte[] imageBytes;
        private boolean loadFromUrl=false;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            // Marks that a url was given even when it is empty, which enables the last branch of
            // display.
            loadFromUrl=true;
            return this;
        }

        /**
         * Becomes the loader's placeholderRes and is loaded as the image itself only when no
         * non-empty url is set; withPlaceholder instead sets Glide's placeholder in the options.
         */
        public Builder withResource(int id) {
            this.resourceId = id;
            return this;
        }

        public Builder withTarget(ImageView target) {
            this.imageView = target;
            return this;
        }
        public Builder withPlaceholder(int abc){
            options.placeholder(abc);
            return this;
        }
        public Builder centerCrop() {
            options.centerCrop();
            return this;
        }
        public Builder withTransform(Transformation<Bitmap> transformation) {
            options.transform(transformation);
            return this;
        }

        /**
         * The null checks throw inside their own try and are only printed, so a loader is always
         * returned; display then returns early on a null context.
         */
        public ImageLoader2 build() {
            try {
                if (context == null) {
                    throw new NullPointerException("Context is nullPoint,please set it!");
                }
                if (imageView == null) {
                    throw new NullPointerException("ImageView is nullPoint,please set it!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ImageLoader2(context, url, imageView, options,resourceId,imageBytes,loadFromUrl);
        }


    }
}
