/*
 * Checks, through Robolectric, what a guest sees on the home screen after launch, on both the
 * default video tab and the second tab. Each test launches through the AppDriver field, reads a
 * fragment's RecyclerView with the list helper, and compares its item count and texts with the
 * lists the ServerRule seeds.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.secretarea.anchor.fragment.AnchorListFragment;
import com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home screen's jobs for a guest, against the server stand-in's seeded lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * JUnit builds a new instance for each test, so every test gets its own driver with the start
     * permissions already granted.
     */
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    @Test
    public void guestHomeShowsTheBannersAndTheFirstPageOfHostVideos() {
        Activity home = driver.launch();
        assertEquals(HomeActivity.class, home.getClass());

        RecyclerView list = list(home, AnchorVideoListFragment.class);
        // One banner row, then the newest four of the five seeded videos.
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        ViewGroup banner = list.findViewById(R.id.banner_home);
        assertEquals(2, banner.getChildCount());
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("可可"));
        // The missing name belongs to the fifth seeded video, which the grid test in
        // HomeTapsJobsTest only finds after loading the next page.
        assertFalse(texts.contains("小雨"));
    }

    @Test
    public void recommendTabShowsTheSeededCovers() {
        Activity home = driver.launch();
        CustomSlidingTabLayout tabs = home.findViewById(R.id.sliding_tabs);
        // Tab index 1 is the second tab; idling lets the pager settle before its current item is
        // read.
        driver.tap(tabs.getTabView(1));
        driver.idle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_mediaPager)).getCurrentItem());

        RecyclerView list = list(home, AnchorListFragment.class);
        // One banner row, then the four covers with the highest counts: 98, 75, 75, 56.
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("糖糖"));
        // The absent name must sit outside the four highest counts, so it is cut from the first
        // page.
        assertFalse(texts.contains("木子"));
    }

    /**
     * Both tabs' fragments use the same list id, so the fragment class decides which list is read;
     * getView is only non-null once that fragment has been created.
     */
    private static RecyclerView list(Activity home, Class<? extends Fragment> type) {
        return AppDriver.fragment(home, type).getView().findViewById(R.id.rv_anchor_list);
    }
}
