// Stand-in for the chat kit's AExtPluginModule: a plugin whose entry carries a permission state set by the app.
package io.rong.imkit.plugin;

public abstract class AExtPluginModule implements IPluginModule {
    /** State values: the entry is shown normally, shown locked (a click shows the tips), or hidden. */
    public static final int STATE_NORMAL = 51;
    public static final int STATE_LOCKED = 34;
    public static final int STATE_HIDDEN = 68;

    private HasPermission permission;

    public AExtPluginModule(int pluginType) {
        permission = new HasPermission(pluginType, true, "", STATE_NORMAL);
    }

    public HasPermission getPermission() {
        return permission;
    }

    public void setPermission(HasPermission permission) {
        this.permission = permission;
    }

    public static class HasPermission {
        private int pluginType;
        private boolean hasPermission;
        private String tips;
        private int state;
        private boolean video;

        public HasPermission(int pluginType, boolean hasPermission, String tips, int state) {
            this(pluginType, hasPermission, tips, state, false);
        }

        public HasPermission(int pluginType, boolean hasPermission, String tips, int state, boolean video) {
            this.pluginType = pluginType;
            this.hasPermission = hasPermission;
            this.tips = tips;
            this.state = state;
            this.video = video;
        }

        public int getPluginType() {
            return pluginType;
        }

        public boolean isHasPermission() {
            return hasPermission;
        }

        public String getTips() {
            return tips;
        }

        public int getState() {
            return state;
        }

        public boolean isVideo() {
            return video;
        }
    }
}
