/*
 * Shows a tabbed pager of two HomepageFragment pages and, while no category has been chosen, a
 * pop-up and an empty view. onCreateView inflates the layout and wires the click and app-bar
 * listeners. onActivityCreated enqueues a one-time GraphQLMaUneWorker request, fills the pager and
 * creates the category receiver. onStart refreshes the empty state, registers that receiver and
 * tracks a page view, and onStop unregisters it. flashCategory is saved to and restored from the
 * Bundle and picks which analytics event is sent.
 */
package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.work.GraphQLMaUneWorker;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MaUneFragment extends BaseFragment implements PageTrackable, View.OnClickListener {
    /**
     * Filled with the two pages in onActivityCreated; both slots stay null until then, or for good
     * if WorkManager is unavailable.
     */
    public final HomeSectionFragment[] loadedArticles = new HomeSectionFragment[2];
    /**
     * Created in onActivityCreated, registered in onStart and unregistered in onStop; stays null
     * when WorkManager is unavailable.
     */
    public BroadcastReceiver categoryReceiver;
    /**
     * Zero by default; trackPageView sends 13004 for zero and 13003 otherwise, and the value
     * persists under the key flash_category.
     */
    public int flashCategory = 0;
    public int popUpMargin = 0;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Arguments are read with the same key as saved state, so the bundle passed here must be
        // non-null.
        restoreState(savedInstanceState);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // A bundle without the key yields 0.
        this.flashCategory = savedInstanceState.getInt("flash_category", 0);
    }

    @Override
    public final void saveState(Bundle outState) {
        outState.putInt("flash_category", this.flashCategory);
    }

    public final void updateEmptyState() {
        // getView is null before onCreateView and after the view is destroyed, so the toggle is
        // skipped then.
        if (getView() != null) {
            boolean hasChosenCategory = BookletRepository.hasChosenCategory(getActivity());
            // The pop-up and the empty view show only while no category has been chosen.
            getView().findViewById(R.id.ma_une_pop_up_layout).setVisibility(hasChosenCategory ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.ma_une_empty).setVisibility(hasChosenCategory ? View.GONE : View.VISIBLE);
            boolean debugMode = ReaderBase.debugMode;
        }
    }

    @Override
    public final void trackPageView() {
        Analytics2.trackEvent(getActivity(), this.flashCategory == 0 ? 13004 : 13003, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WorkItem buildWorkRequest = BooleanToStringHelper.oneTimeRequest(GraphQLMaUneWorker.class);
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        // Without a WorkManager holder nothing is enqueued or built, and only the failure message
        // below is logged.
        if (workManager != null) {
            workManager.enqueue(buildWorkRequest);
            ((LeFenbelixApplication) getActivity().getApplication()).getClass();
            // The getClass calls on the cast application only force the cast, which throws
            // ClassCastException if the application is another type; each page then gets a fixed
            // id and false.
            this.loadedArticles[0] = HomepageFragment.newInstance(74089L, false);
            ((LeFenbelixApplication) getActivity().getApplication()).getClass();
            this.loadedArticles[1] = HomepageFragment.newInstance(74090L, false);
            TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab);
            ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
            viewPager.setAdapter(new MultiSourcePagerAdapter(this, getChildFragmentManager(), 3));
            // setupWithViewPager creates one tab per adapter page and keeps the selected tab in
            // step with the pager.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new PageSelectionListener(this, 3));
            // A category chosen elsewhere switches between the chooser and the feed.
            this.categoryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Other actions are ignored.
                    if ("ma_une.category.changed".equals(intent.getAction())) {
                        updateEmptyState();
                    }
                }
            };
            // Returning here skips the failure log below.
            return;
        }
        Logger2.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        // The add icon and its label both open the category chooser.
        if (id == R.id.hp_ma_une_add_text || id == R.id.hp_ma_une_add) {
            Analytics2.trackEvent(getActivity(), 20015, null);
            // The container is made visible first, since the chooser is placed into it.
            if (getActivity() != null && getActivity().findViewById(R.id.fragment_container) != null) {
                getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            }
            ChooseCategoriesFragment chooseCategoriesFragment = new ChooseCategoriesFragment();
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, chooseCategoriesFragment, null);
            // Adding to the back stack lets Back remove the chooser and return here.
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the commit run even after state was saved, at the risk
            // of the change being lost on restore.
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.back) {
            // This button is shown and wired only in debug mode.
            getActivity().onBackPressed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ma_une, viewGroup, false);
        inflate.findViewById(R.id.hp_ma_une_add).setOnClickListener(this);
        inflate.findViewById(R.id.hp_ma_une_add_text).setOnClickListener(this);
        this.popUpMargin = getResources().getDimensionPixelSize(R.dimen.activity_double_and_half_margin);
        ((TextView) inflate.findViewById(R.id.pop_up_text)).setText(R.string.ma_une_pop_up);
        AppBarLayout appBarLayout = (AppBarLayout) inflate.findViewById(R.id.app_bar_layout);
        AppBarOffsetListener offsetListener = new AppBarOffsetListener(this, 0);
        // Registers the offset listener once, creating the listener list if needed
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        if (ReaderBase.debugMode) {
            inflate.findViewById(R.id.back).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.back).setOnClickListener(this);
        }
        // The 0 and 8 paired with each id equal View.VISIBLE and View.GONE.
        ViewFinder.setVisibilities(inflate, R.id.hp_ma_une_add, 0, R.id.hp_ma_une_add_text, 8);
        View findViewById = inflate.findViewById(R.id.top_bar_layout);
        InsetsListener insetsListener = new InsetsListener(inflate, 17);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewCompatUtils.l(findViewById, insetsListener);
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes first because broadcasts sent while stopped were missed with the receiver
        // unregistered.
        updateEmptyState();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ma_une.category.changed");
        // Relies on onActivityCreated, which created categoryReceiver, having run before onStart.
        AppLocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.categoryReceiver, intentFilter);
        trackPageView();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart so the receiver is only active while the fragment
        // is started.
        AppLocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.categoryReceiver);
    }
}
