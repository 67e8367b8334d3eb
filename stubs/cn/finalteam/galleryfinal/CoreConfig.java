// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the context, image loader, theme and default options.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Keeps only the context, image loader, theme and options; GalleryFinal's own builder also sets
 * the photo and edit cache folders, which this stub lacks.
 */
public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    final FunctionConfig functionConfig;

    CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder a(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig a() {
            return new CoreConfig(this);
        }
    }
}
