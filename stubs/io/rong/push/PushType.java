// Stand-in for the push SDK's PushType: the push channels, named as in push intents.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW"), XIAOMI("MI"), MEIZU("MEIZU"), OPPO("OPPO"), VIVO("VIVO"),
    GOOGLE_FCM("FCM"), GOOGLE_GCM("GCM"), UNKNOWN("UNKNOWN");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    /** The type with that name (or constant name); UNKNOWN for anything else. */
    public static PushType getType(String name) {
        for (PushType type : values()) {
            if (type.name.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
