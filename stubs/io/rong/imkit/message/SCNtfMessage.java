// Stand-in for the chat kit's SCNtfMessage: a system notice whose body is JSON text.
package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "SC:Ntf")
public class SCNtfMessage extends MessageContent {
    private String content;

    public static SCNtfMessage obtain(String content) {
        SCNtfMessage message = new SCNtfMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}
