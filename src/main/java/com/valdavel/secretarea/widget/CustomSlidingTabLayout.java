/*
 * Horizontally scrolling row of text tabs built from a ViewPager's adapter. setViewPager must be
 * called first: it registers a page listener and then calls notifyDataSetChanged, which needs the
 * ViewPager to rebuild one TextView per page. Selection is kept in currentTab, which page changes
 * update, so both swipes and tab clicks refresh the highlight through updateTabSelection. Tab
 * clicks arrive through CustomSlidingTabLayoutTabClickListener, which calls back into onTabClick.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签，标题取自 PagerAdapter.getPageTitle。
 * 点击未选中的标签切换页面并回调 OnTabSelectListener.a；点击已选中的标签回调
 * OnTabSelectListener.b 和 PageChangeListener.onPageReset（例如回到列表顶部）。
 */
public class CustomSlidingTabLayout extends HorizontalScrollView {
    /**
     * Holds only the TextViews added by notifyDataSetChanged; updateTabSelection casts every child
     * to TextView.
     */
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int currentTab;
    OnTabSelectListener tabSelectListener;
    PageChangeListener customTabListener;

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the visible width when the tabs together are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from onTabClick, keeping the
                // highlight in step with the page.
                currentTab = position;
                updateTabSelection();
                if (customTabListener != null) {
                    customTabListener.onPageSelected(position);
                }
            }
        });
        // Builds tabs for whatever adapter is already set on the ViewPager.
        notifyDataSetChanged();
    }

    /**
     * 按 PagerAdapter 的页数和标题重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter gives zero tabs, and a null page title shows as empty text.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            // Each listener captures its index i, so rebuilding the tabs also rebuilds the click
            // targets.
            tab.setOnClickListener(new CustomSlidingTabLayoutTabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Takes the page from the ViewPager rather than the old currentTab, since the page count
        // may have changed.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            // The selected tab is white and bold; the others use translucent white in the normal
            // typeface.
            tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * 标签被点击：未选中的切换页面，已选中的通知“重选”
     */
    void onTabClick(int position) {
        // Clicks that arrive before setViewPager are ignored.
        if (viewPager == null) {
            return;
        }
        // Compares with the ViewPager's current page, so a click on the visible page is treated as
        // a reselect.
        if (viewPager.getCurrentItem() != position) {
            // setCurrentItem triggers the page listener registered in setViewPager, which updates
            // the highlight and calls customTabListener.onPageSelected.
            viewPager.setCurrentItem(position);
            if (tabSelectListener != null) {
                tabSelectListener.a(position);
            }
        } else {
            if (tabSelectListener != null) {
                // On a reselect both listeners are notified, each only if it has been set.
                tabSelectListener.b(position);
            }
            if (customTabListener != null) {
                customTabListener.onPageReset();
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setCustomTabListener(PageChangeListener listener) {
        this.customTabListener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabView(int position) {
        // Returns null when position is outside 0 to getTabCount() - 1.
        return tabsContainer.getChildAt(position);
    }
}
