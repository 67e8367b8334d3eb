package io.rong.event;

/**
 * Posted when friend applications change. Type 1 asks the friend list to reload; the no-argument
 * form leaves type 0.
 */
public class FriendApplyEvent {

    int type;

    public FriendApplyEvent() {
    }

    public FriendApplyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
