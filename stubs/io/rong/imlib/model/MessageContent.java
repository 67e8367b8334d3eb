// Stand-in for the IM SDK's MessageContent: base of every message body.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {

    /** The object name from the MessageTag annotation, or the class name when it has none. */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : getClass().getName();
    }
}
