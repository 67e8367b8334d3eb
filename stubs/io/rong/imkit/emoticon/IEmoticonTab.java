// Stand-in for the chat kit's IEmoticonTab: one tab of the emoticon panel.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    boolean useful();

    void onTableSelected(int tabIndex);
}
