// Stand-in for the IM SDK's ImageMessage (the app only tests for the type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg")
public class ImageMessage extends MessageContent {
}
