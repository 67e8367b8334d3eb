/*
 * Image loader for the home banner. createImageView inflates item_banner_image and returns its
 * banner_imageview, and displayImage loads each path into that view through ImageLoader2 with a
 * placeholder, centre crop and 8dp rounded corners.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // Paths must be Strings and views must be ImageViews; any other type fails the cast with
        // ClassCastException.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.builder().withTarget(imageView).withUrl((String)path).withContext(context).withPlaceholder(R.mipmap.icon_def_banner)
                .withTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(8))))
                .build().display();
    }

    @Override
    public ImageView createImageView(Context context) {
        // Inflating with no parent means the root's layout params from the XML are not applied;
        // only the inner image view is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null, false);
        return view.findViewById(R.id.banner_imageview);
    }
}
