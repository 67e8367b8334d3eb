// Stand-in for the chat kit's SCEmotionMessage: a custom emoticon whose body is JSON text.
package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "SC:Emotion")
public class SCEmotionMessage extends MessageContent {
    private String content;

    public static SCEmotionMessage obtain(String content) {
        SCEmotionMessage message = new SCEmotionMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}
