/*
 * Supplies an emoticon tab whose pager shows the expressions loaded by AndroidCustomExpression in
 * grid pages of up to 8 cells. obtainTabPager reads the current user id and builds the pager. A
 * page listener saves each selected page for that user through ExtensionHistoryUtil and records it
 * in selected, and the saved page is restored when the pager is built. Tapping a cell turns the
 * selected page and the cell into a global index, looks up that code and passes it to the item
 * click listener.
 */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.framework.util.ScreenUtil;

import io.rong.imkit.R;
import io.rong.imkit.utilities.ExtensionHistoryUtil;
import io.rong.imkit.widget.SimpleViewpagerIndicator;
import io.rong.imlib.RongIMClient;

public class CustomExpressionTab implements IEmoticonTab {

    private int mEmojiCountPerPage;
    private LinearLayout mIndicator;
    private ViewPager viewPager;

    private LayoutInflater mLayoutInflater;
    private IEmojiItemClickListener mOnItemClickListener;
    private String mUserId;
    /**
     * Returned unchanged by useful(); false until setUserFul is called.
     */
    private boolean userFul;
    /**
     * Page last reported by onPageSelected. The grid click handler offsets the cell index by this
     * page, not by the page that built the grid.
     */
    private int selected = 0;



    public void setUserFul(boolean userFul){
        this.userFul = userFul;
    }

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_bg_cutom_emotion);
    }

    @Override
    public View obtainTabPager(Context context) {
        // Read before building so the saved page position is stored and restored per user.
        mUserId = RongIMClient.getInstance().getCurrentUserId();
        return initView(context);
    }

    private View initView(Context context) {
        int emojiTotalCount = AndroidCustomExpression.getCustomExpressionSize();
        mEmojiCountPerPage = 8;
        // Ceiling division: 20 expressions give 2 full pages plus 1 for the remaining 4, so 3; 16
        // give exactly 2; none give 0.
        int emojiPageCount = emojiTotalCount / mEmojiCountPerPage + ((emojiTotalCount % mEmojiCountPerPage) != 0 ? 1 : 0);
        View emojiLayout = LayoutInflater.from(context).inflate(R.layout.rc_ext_emoji_pager, null);
        viewPager = (ViewPager) emojiLayout.findViewById(R.id.rc_view_pager);
        mIndicator = (LinearLayout) emojiLayout.findViewById(R.id.rc_indicator);
        mLayoutInflater = LayoutInflater.from(context);
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(emojiPageCount);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ExtensionHistoryUtil.setEmojiPosition(context, mUserId, position);
                selected = position;
            }
            @Override
            public void onPageScrolled(int position, float psl, int poss) {}
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        initIndicator(emojiPageCount, mIndicator);
        // Restores the page that the listener above saved for this user.
        int currentPos = ExtensionHistoryUtil.getEmojiPosition(context, mUserId);
        viewPager.setCurrentItem(currentPos);
        return emojiLayout;
    }

    private void initIndicator(int count, LinearLayout linearLayout) {
        SimpleViewpagerIndicator indicator = new SimpleViewpagerIndicator(linearLayout.getContext());
        indicator.setViewPager(viewPager);
        // Indicator width grows by 14dp per page, e.g. 3 pages make it 42dp wide and 3dp high.
        int width = (int) ScreenUtil.dpToPx(14) * (int) (count);
        linearLayout.addView(indicator, width, (int) ScreenUtil.dpToPx(3));
    }

    @Override
    public boolean useful() {
        return userFul;
    }

    @Override
    public void onTableSelected(int tabIndex) {
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        int count;

        public EmojiPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
                view = mLayoutInflater.inflate(R.layout.rc_ext_custom_expression_grid_view, null);
                GridView gridView = (GridView) view.findViewById(R.id.gv_content);
                // Each page's grid starts at its page index times 8 in the global list.
                EmojiAdapter adapter = new EmojiAdapter(position * mEmojiCountPerPage, AndroidCustomExpression.getCustomExpressionSize());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mOnItemClickListener != null) {
                            // Here position is the cell within the grid; e.g. cell 3 on page 2
                            // maps to global index 3 + 2*8 = 19.
                            String emojiCode = AndroidCustomExpression.getCustomExpressionCode(position + (selected * mEmojiCountPerPage));
                            mOnItemClickListener.onEmojiClick(emojiCode);
                        }
                    }
                });
            container.addView(view);
            return view;
        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed, so
            // notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        int count;
        int index;

        public EmojiAdapter(int position, int count) {
            // A page shows 8 cells or whatever remains: with 20 expressions, the page starting at
            // 16 shows 4.
            this.count = Math.min(mEmojiCountPerPage, count - position);
            this.index = position;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Returns no item and id 0; the click handler works out the code from positions instead.
         */
        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            View itemView = convertView;
            ViewHolder holder;
            // Inflates a cell and its holder only when there is no recycled view to reuse.
            if (itemView == null) {
                holder = new ViewHolder();
                itemView = mLayoutInflater.inflate(R.layout.rc_ext_custom_expression_item, null);
                holder.emojiIV = (ImageView) itemView.findViewById(R.id.rc_ext_emoji_item);
                itemView.setTag(holder);
            }
            holder = (ViewHolder) itemView.getTag();
            if (pos == mEmojiCountPerPage || index + pos == AndroidCustomExpression.getCustomExpressionSize()) {
            } else {
                // A recycled cell gets its image replaced here; e.g. cell 2 of the page starting
                // at 8 shows expression 10.
                holder.emojiIV.setImageDrawable(AndroidCustomExpression.getCustomExpressionDrawable(parent.getContext(), index + pos));
            }
            return itemView;

        }
    }

    /**
     * Caches the cell's image view in the item view's tag.
     */
    private class ViewHolder {
        ImageView emojiIV;

    }
}
