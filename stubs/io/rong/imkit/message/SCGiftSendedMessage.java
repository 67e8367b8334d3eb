// Stand-in for the chat kit's SCGiftSendedMessage: tells the receiver which gift was sent, how many and at what level.
package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "SC:GiftSended")
public class SCGiftSendedMessage extends MessageContent {
    private String name;
    private String icon;
    private int count;
    private String receiverNickname;
    private String receiverUserId;
    private int level;
    private int giftId;

    public static SCGiftSendedMessage obtain(String name, String icon, int count, String receiverNickname,
                                             String receiverUserId, int level, int giftId) {
        SCGiftSendedMessage message = new SCGiftSendedMessage();
        message.name = name;
        message.icon = icon;
        message.count = count;
        message.receiverNickname = receiverNickname;
        message.receiverUserId = receiverUserId;
        message.level = level;
        message.giftId = giftId;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public int getLevel() {
        return level;
    }

    public int getGiftId() {
        return giftId;
    }
}
