/*
 * Shows a two-tab pager of home-page feeds for the user's chosen categories, with a prompt and an
 * empty state shown only while the database holds no category. onCreateView wires the click
 * handlers, the pop-up's scroll offset and the insets. onActivityCreated then fills both pager
 * slots, attaches the tabs and builds the receiver that onStart registers and onStop unregisters.
 * A local broadcast with action "ma_une.category.changed" makes the fragment re-check the database
 * and toggle the prompt. Each tab change stores the tab index in mMaUneCategory and sends a stat.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLMaUneWorker;
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender;

public class MaUneFragment extends BaseFragment implements StatsSender, View.OnClickListener {
    public static MaUneFragment newInstance() {
        return new MaUneFragment();
    }

    /**
     * Index of the selected tab, 0 or 1. It is saved and restored under "flash_category", and
     * sendStat uses it to pick the stat code.
     */
    private int mMaUneCategory = 0;
    /**
     * Base top margin of the pop-up in pixels, read in onCreateView. The app-bar listener adds the
     * bar's offset to this value.
     */
    private int mOriginalPopUpMargin = 0;

    /**
     * Re-reads the database and shows the pop-up and the empty state only when no category exists.
     * With the text button in use, its label also switches between modify and add. Does nothing
     * once the view is gone.
     */
    private void setVisibility() {
        if (getView() != null) {
            boolean hasMaUneContent = ArticleDirectDatabase.isThereAnyMauUneCategory(getActivity());
            getView().findViewById(R.id.ma_une_pop_up_layout).setVisibility(hasMaUneContent ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.ma_une_empty).setVisibility(hasMaUneContent ? View.GONE : View.VISIBLE);
            if (!ArticleHpCommons.MA_UNE_OPTION_AS_GFX) {
               ((TextView) getView().findViewById(R.id.hp_ma_une_add_text)).setText(hasMaUneContent ? R.string.ma_une_modify : R.string.ma_une_add);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GraphQLMaUneWorker.Companion.scheduleWork();

        // The application must implement HPFragment.HPFragmentInterface or this cast throws. Slot
        // 0 holds the sections tab and slot 1 the articles tab, matching getPageTitle. Both slots
        // are filled before the adapter is set because getItem reads them.
        mFragments[0] = ((HPFragment.HPFragmentInterface) getActivity().getApplication()).getHPFragment(74089L, false);
        mFragments[1] = ((HPFragment.HPFragmentInterface) getActivity().getApplication()).getHPFragment(74090L, false);

        final TabLayout tab = (TabLayout)getView().findViewById(R.id.tab);
        final ViewPager pager =  getView().findViewById(R.id.pager);
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        pager.setAdapter(new MaUnePagerAdapter(this.getChildFragmentManager()));
        tab.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 leads to stat 13004 and any other position to 13003.
                mMaUneCategory = position;
                sendStat();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Built here but registered only in onStart, which runs after onActivityCreated, so the
        // field is set by the time it is registered.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ma_une.category.changed")) {
                    setVisibility();
                }
            }
        };
    }

    /**
     * Fixed pages for the adapter; its page count is this array's length, 2.
     */
    private HPFragment[] mFragments = new HPFragment[2];

    private class MaUnePagerAdapter extends FragmentStatePagerAdapter {

        public MaUnePagerAdapter(FragmentManager fm) {
            // Only the page on screen is moved to resumed; the other stays started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public Parcelable saveState() {
            // Returns no saved pager state, so nothing about the pages is restored from it.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the articles title.
            if (position == 0) {
                return MaUneFragment.this.getString(R.string.ma_une_sections);
            } else {
                return MaUneFragment.this.getString(R.string.ma_une_articles);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both add controls lead here, and only one of them is visible depending on
        // MA_UNE_OPTION_AS_GFX.
        if (id == R.id.hp_ma_une_add_text || id == R.id.hp_ma_une_add) {
            StatsManager.handleStat(getActivity(), 20015, null);
            // The container is made visible before the category chooser is put into it.
            if (getActivity() != null && getActivity().findViewById(R.id.fragment_container) != null) {
                getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            }
            Fragment fragment = ChooseCategoriesFragment.newInstance();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The back-stack entry lets back return to this screen. commitAllowingStateLoss lets
            // the commit run even after state is saved, in which case the transaction is lost on
            // restore.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void sendStat() {
        StatsManager.handleStat(getActivity(), mMaUneCategory == 0 ? 13004 : 13003, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ma_une, container, false);
        view.findViewById(R.id.hp_ma_une_add).setOnClickListener(this);
        view.findViewById(R.id.hp_ma_une_add_text).setOnClickListener(this);
        mOriginalPopUpMargin = getResources().getDimensionPixelSize(R.dimen.activity_double_and_half_margin);
        ((TextView) view.findViewById(R.id.pop_up_text)).setText(R.string.ma_une_pop_up);
        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // i is the app bar's vertical offset, which is zero or negative as the bar collapses,
            // so the pop-up moves up with it. For example, a 40 px base with an offset of -15
            // gives a top margin of 25.
            if (MaUneFragment.this.getView() != null) {
                ((ViewGroup.MarginLayoutParams) MaUneFragment.this.getView().findViewById(R.id.ma_une_pop_up_layout).getLayoutParams()).topMargin = mOriginalPopUpMargin + i;
                // Writing the margin field does not trigger layout on its own, so layout is
                // requested.
                MaUneFragment.this.getView().findViewById(R.id.ma_une_pop_up_layout).requestLayout();
            }
        });
        if (ArticleHpCommons.MA_UNE_HAS_BACK_KEY) {
            view.findViewById(R.id.back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.back).setOnClickListener(this);
        }

        if (ArticleHpCommons.MA_UNE_OPTION_AS_GFX) {
            view.findViewById(R.id.hp_ma_une_add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.hp_ma_une_add_text).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.hp_ma_une_add).setVisibility(View.GONE);
            view.findViewById(R.id.hp_ma_une_add_text).setVisibility(View.VISIBLE);
        }

        // Pads the top bar and the pop-up by the system-bar top inset, then passes the insets on
        // without consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            view.findViewById(R.id.ma_une_pop_up_layout).setPadding(0, insets.top, 0, 0);

            return windowInsets;
        });
        return view;
    }

    private BroadcastReceiver mFeedbackReceiver;

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on each start because broadcasts sent while the fragment was stopped were
        // missed with the receiver unregistered.
        setVisibility();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ma_une.category.changed");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, intentFilter);

        sendStat();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // A missing key falls back to 0, the first tab.
        mMaUneCategory = savedInstanceState.getInt("flash_category", 0);
    }

    @Override
    protected void populateArguments(Bundle savedInstanceState) {
        // Arguments are read from the same key as saved state.
        restoreState(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        savedInstanceState.putInt("flash_category", mMaUneCategory);
    }
}
