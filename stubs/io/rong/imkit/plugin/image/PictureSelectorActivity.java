// Stand-in for the chat kit's PictureSelectorActivity: only the views its ViewBinding binds.
package io.rong.imkit.plugin.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

public class PictureSelectorActivity extends Activity {
    GridView mGridView;
    ImageButton mBtnBack;
    Button mBtnSend;
    PicTypeBtn mPicType;
    PreviewBtn mPreviewBtn;
    View mCatalogView;
    ListView mCatalogListView;

    public static class PicTypeBtn extends LinearLayout {
        public PicTypeBtn(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class PreviewBtn extends LinearLayout {
        public PreviewBtn(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
