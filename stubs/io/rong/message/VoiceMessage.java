// Stand-in for the IM SDK's VoiceMessage (the app only tests for the type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
