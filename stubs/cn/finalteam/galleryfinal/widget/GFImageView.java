// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the image view its screens load thumbnails into.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        this(context, null);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
