// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the picker's options: a(int) how many photos may be
// picked; the boolean switches (editing, cropping, rotating and the like) are kept but the stand-in picker has
// no such tools.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final int maxSize;
    final boolean[] switches;

    FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        switches = builder.switches;
    }

    public static class Builder {
        private int maxSize = 1;
        private final boolean[] switches = new boolean[6];

        public Builder a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder a(boolean on) {
            switches[0] = on;
            return this;
        }

        public Builder b(boolean on) {
            switches[1] = on;
            return this;
        }

        public Builder c(boolean on) {
            switches[2] = on;
            return this;
        }

        public Builder d(boolean on) {
            switches[3] = on;
            return this;
        }

        public Builder e(boolean on) {
            switches[4] = on;
            return this;
        }

        public Builder f(boolean on) {
            switches[5] = on;
            return this;
        }

        public FunctionConfig a() {
            return new FunctionConfig(this);
        }
    }
}
