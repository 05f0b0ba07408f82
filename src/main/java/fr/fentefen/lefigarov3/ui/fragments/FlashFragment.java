/*
 * Shows flash news as swipeable tabs, one page per category, and sends a stat event whenever a
 * category becomes visible. The selected index comes from the "flash_category" argument or saved
 * state. onActivityCreated wires the ViewPager, its adapter and the TabLayout, then jumps to that
 * index. TITLES, STAT_LEVEL_1, STAT_URL and the flash ids are parallel arrays read at the same
 * index by the adapter and by sendStat, so they must keep the same length and order.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the flash news categories in tabs, one page per category.
 */
public class FlashFragment extends BaseFragment implements StatsSender {

    /**
     * Page count comes from TITLES.length, so each other per-category array here needs at least as
     * many entries; index 0 is the first tab.
     */
    public static final String[] TITLES = new String[]{"Actualité", "Économie", "Sport"};
    public static final String[] STAT_LEVEL_1 = new String[]{"flash actu", "flash eco", "flash sport"};
    public static final String[] STAT_URL = new String[]{"https://www.news.example/flash-actu", "https://www.news.example/flash-eco", "https://www.news.example/flash-sport"};


    private FlashPagerAdapter mAdapter;
    /**
     * Index into the parallel arrays: 0 by default, then overwritten from arguments or saved
     * state, and again on each page change.
     */
    private int mFlashCategory = 0;

    static long[] getFlashIds() {
        return FLASH_IDS;
    }

    private static final long[] FLASH_IDS = {1000001L, 1000002L, 1000003L};


    public static FlashFragment newInstance(int category) {
        FlashFragment flashFragment = new FlashFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flash_category", category);
        flashFragment.setArguments(bundle);
        return flashFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab);

        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        mAdapter = new FlashPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // The listener is added before the jump below, so setCurrentItem itself fires
        // onPageSelected and sends the stat for the restored tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mFlashCategory = position;
                sendStat();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For example, a category of 2 selects the "Sport" page; the page changes, onPageSelected
        // sends its stat, and the branch below is skipped.
        if (mFlashCategory > 0) {
            viewPager.setCurrentItem(mFlashCategory);
        }

        // The first tab shown without a jump never fires onPageSelected, so its stat is sent here.
        if (mFlashCategory <= 0) {
            sendStat();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flash, container, false);

        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the top padding follows the system bars; left, right and bottom padding are set
            // to 0 on every inset pass.
            view.findViewById(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0);
            return insets;
        });

        return view;
    }


    @Override
    protected void populateArguments(Bundle b) {
        // Arguments and saved state share the "flash_category" key, so both go through the same
        // reader.
        restoreState(b);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        mFlashCategory = savedState.getInt("flash_category", 0);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putInt("flash_category", mFlashCategory);
    }

    @Override
    public void sendStat() {
        // Nothing is sent while there is no view. With mFlashCategory 1, the map holds "Économie"
        // as title, gtm_title and flash_name, the second URL, and "flash eco" as level_1.
        if (getView() != null) {
            String title = mAdapter.getPageTitle(mFlashCategory).toString();
            Map<String, Object> titleMap = new HashMap<>();
            titleMap.put("title", title);
            titleMap.put("gtm_title", title);
            titleMap.put("flash_name", title);
            titleMap.put("url", STAT_URL[mFlashCategory]);
            titleMap.put("level_1", STAT_LEVEL_1[mFlashCategory]);
            StatsManager.handleStat(getActivity(), 13005, titleMap);
        }
    }


    private class FlashPagerAdapter extends FragmentStatePagerAdapter {

        public FlashPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is moved to RESUMED; the neighbouring pages the
            // pager keeps stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int pos) {
            return SingleFlashFragment.newInstance(getFlashIds()[pos], STAT_LEVEL_1[pos]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Parcelable saveState() {
            // Returning null stores no page fragment state in the pager's saved state, so after a
            // restore the pages are built again through getItem.
            return null;
        }
    }
}
