/*
 * Shows friend applications as FriendApplyFragment pages in a ViewPager. The page set depends on
 * the mode int that startFriendApplyActivity stores under IntentKeys.characterType and that init
 * reads back. Mode 1 builds two titled pages and links the sliding tab strip to the pager; any
 * other value builds one untitled page. The back icon closes the screen.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.mine.fragment.FriendApplyFragment;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyActivity extends BaseActivity{

    @BindView(R.id.sliding_tabs)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;
    /**
     * Stays 0 when the extra is missing, so a caller that passes nothing gets the single-page
     * layout.
     */
    private int mode = 0;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_friend_apply);
    }

    @Override
    public void init() {
        // Example: startFriendApplyActivity(ctx, 1) yields two pages, built with typeOne and
        // typeTwo; a value of 0 or 2 takes the else branch and shows one typeThree page.
        mode = getIntent().getIntExtra(IntentKeys.characterType, 0);
        List<Fragment> fragments = new ArrayList<>();
        if( mode == 1 ){
            fragments.add(FriendApplyFragment.newInstance(IntentKeys.typeOne));
            fragments.add(FriendApplyFragment.newInstance(IntentKeys.typeTwo));

            // Only this branch hides the plain title and shows the tabs; the else branch leaves
            // both views at their layout visibility.
            ViewUtil.hide(mTvTitle);
            ViewUtil.show(slidingTabLayout);
            List<String> strings = new ArrayList<>();
            // Titles are listed in the same order as the fragments, so the typeOne page comes
            // first.
            strings.add("好友申请");
            strings.add("历史申请");
            FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments,strings);
            mVpGift.setAdapter(fragmentAdapter);
            slidingTabLayout.setViewPager(mVpGift);
        }else {
            fragments.add(FriendApplyFragment.newInstance(IntentKeys.typeThree));
            // Null titles are passed because no tab strip is connected in this mode.
            FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments,null);
            mVpGift.setAdapter(fragmentAdapter);
        }
    }


    @OnClick({ R.id.iv_back })
    void click( View view ) {
        // iv_back is the only id handled, and it finishes the activity.
        switch ( view.getId() ) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * The mode goes into the Intent extras under the same key that init reads, so both must change
     * together.
     */
    public static void startFriendApplyActivity(Context context,int mode) {
        Intent intent = new Intent(context, FriendApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.characterType,mode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
