package com.valdavel.secretarea.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String url, GFImageView imageView, Drawable desDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://"+url)
                .placeholder(desDrawable)
                .error(desDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//硬盘不缓存
                .skipMemoryCache(true)//内存不缓存
                .into(imageView);
    }

    /**
     * Nothing to clear, since displayImage skips the memory cache.
     */
    @Override
    public void clearMemoryCache() {

    }
}
