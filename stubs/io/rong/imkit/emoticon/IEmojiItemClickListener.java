// Stand-in for the chat kit's IEmojiItemClickListener: hears a click on an emoticon by its code.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);
}
