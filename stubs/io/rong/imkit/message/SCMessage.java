// Stand-in for the chat kit's SCMessage: a custom message type the app registers.
package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "SC:Msg")
public class SCMessage extends MessageContent {
}
