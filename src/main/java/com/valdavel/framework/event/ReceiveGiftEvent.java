package com.valdavel.framework.event;

/**
 * A gift received from targetId: which gift, how many, its name and icon. Chat and call screens
 * play its animation.
 */
public class ReceiveGiftEvent {

    private String targetId;
    private long giftId;
    private int count;
    private String name;
    private String icon;

    public ReceiveGiftEvent(String targetId, long giftId, int count, String name, String icon) {
        this.targetId = targetId;
        this.giftId = giftId;
        this.count = count;
        this.name = name;
        this.icon = icon;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
