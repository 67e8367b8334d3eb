// Stand-in for the chat kit's SCRemoveSessionMessage: tells that a conversation was removed.
package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "SC:RemoveSession")
public class SCRemoveSessionMessage extends MessageContent {
}
