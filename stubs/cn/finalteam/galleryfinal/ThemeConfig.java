// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the picker screens' colours (kept; the stand-in uses the
// system picker and camera, which have their own look).
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

/**
 * Collects a background drawable and five colour slots through chained setters, a(int) through
 * e(int) filling slots 0 to 4, and copies them into a ThemeConfig when a() is called.
 */
public class ThemeConfig {
    final Drawable background;
    final int[] colors;

    ThemeConfig(Builder builder) {
        background = builder.background;
        colors = builder.colors;
    }

    public static class Builder {
        private Drawable background;
        private final int[] colors = new int[5];

        /** Background drawable. */
        public Builder a(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder a(int color) {
            colors[0] = color;
            return this;
        }

        public Builder b(int color) {
            colors[1] = color;
            return this;
        }

        public Builder c(int color) {
            colors[2] = color;
            return this;
        }

        public Builder d(int color) {
            colors[3] = color;
            return this;
        }

        public Builder e(int color) {
            colors[4] = color;
            return this;
        }

        public ThemeConfig a() {
            return new ThemeConfig(this);
        }
    }
}
