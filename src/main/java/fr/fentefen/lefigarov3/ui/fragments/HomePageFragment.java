/*
 * Builds the homepage. It embeds a sections list as a child fragment, wires the top bar shortcuts
 * to the Ma Une page and the kiosk, and keeps the top bar logo in line with subscriber status. A
 * local broadcast receiver, registered in onStart and removed in onStop, refreshes the logo on
 * login and premium actions. Each start may also show a subscribe dialog once, based on stored
 * article-reading counters. Homepage stat parameters are built in onCreateView, sent by sendStat
 * and handed out through geStatsMap.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.GraphQLCategories;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.dialogs.ArticleSubscribeDialog;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentStatsHost;
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender;
import fr.fentefen.lefigarov3.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.EventLogger;

/**
 * This Fragment is shown as the homepage.
 * <p>
 * It hosts the sections list and the top bar shortcuts (Ma Une, kiosk).
 */
public class HomePageFragment extends BaseFragment implements StatsSender, HpFragmentStatsHost, HpFragmentContainer {
    /**
     * sendStat sends this same map instance and geStatsMap returns it, so callers see and can
     * change the live map.
     */
    private Map<String, Object> mStatParams = new HashMap<>();
    private BroadcastReceiver mFeedbackReceiver;

    private void createStatsMap() {
        // Clearing first drops any extra keys that holders of the shared map added. Every value
        // comes from index 0 of the hardcoded category arrays, the same index getLabel uses.
        mStatParams.clear();
        mStatParams.put("source", Commons.HARDCODED_CATEGORIES_DOMAINS[0]);
        mStatParams.put("url", Commons.HARDCODED_CATEGORIES_URLS[0]);
        mStatParams.put("graphql_id", Commons.HARDCODED_CATEGORIES_SERVER_IDS[0]);
        mStatParams.put("title", Commons.HARDCODED_CATEGORIES_NAMES[0]);
        mStatParams.put("ranking_type", Commons.HARDCODED_CATEGORIES_RANKING[0]);
        mStatParams.put("page_category", "homepage");

    }

    @Override
    public Map<String, Object> geStatsMap() {
        return mStatParams;
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * The fragment takes no arguments and keeps no state; its content is rebuilt in onCreateView.
     */
    @Override
    protected void populateArguments(Bundle args) {
    }

    @Override
    protected void restoreState(Bundle savedState) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);

        // replace rather than add, so a recreated view holds one sections list instead of a stack
        // of them; commitAllowingStateLoss avoids an exception when state is already saved.
        SectionsGraphQLFragment slidesFragment = SectionsGraphQLFragment.newInstance(74088L, true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.category_container, slidesFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Built here, before any click or sendStat call can read it.
        createStatsMap();

        view.findViewById(R.id.top_bar_ma_une).setOnClickListener(v -> {
            // The click can arrive after the fragment has lost its activity, so the whole action
            // is skipped then.
            if (getActivity() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("value", "MaUne");
                StatsManager.handleStat(getActivity(), 13015, map);
                // The container is made visible before the Ma Une page replaces its content, and
                // the back stack entry lets Back return to the homepage.
                getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransactionFamily = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransactionFamily.replace(R.id.fragment_container, MaUneFragment.newInstance());
                fragmentTransactionFamily.addToBackStack(null);
                fragmentTransactionFamily.commitAllowingStateLoss();
            }
        });
        // Unlike the Ma Une click, this path has no activity check before sending the stat and
        // opening the kiosk.
        view.findViewById(R.id.top_bar_kiosk).setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("value", "Kiosk");
            StatsManager.handleStat(getActivity(), 13015, map);
            Utils.openKiosk(getActivity());
        });

        // The filter also accepts "fenbelix.action.broadcast", but only LOGIN and PREMIUM actions
        // refresh the logo.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getAction().equals("fenbelix.action.LOGIN") && !intent.getAction().equals("fenbelix.action.PREMIUM"))
                    return;
                refreshPremiumLogo(HomePageFragment.this);
            }
        };

        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0);
            return insets;
        });
        return view;
    }


    private void setPremiumLogo() {
        if (getView() == null) return;
        // The logo follows the subscriber status at the moment of the call, which is why it runs
        // on every start and on each login or premium broadcast.
        if (ConsentUtils.isSubscriber()) {
            ((ImageView) getView().findViewById(R.id.top_bar_logo)).setImageResource(R.drawable.top_bar_logo_premium);
        } else {
            ((ImageView) getView().findViewById(R.id.top_bar_logo)).setImageResource(R.drawable.top_bar_logo);
        }
    }

    /**
     * Static entry used by the anonymous receiver to reach this fragment's logo update.
     */
    private static void refreshPremiumLogo(HomePageFragment fragment) {
        fragment.setPremiumLogo();
    }


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenbelix.action.broadcast");
        intentFilter.addAction("fenbelix.action.LOGIN");
        intentFilter.addAction("fenbelix.action.PREMIUM");
        // Registered here and unregistered in onStop, so broadcasts reach the fragment only while
        // it is started. The receiver is created in onCreateView, which runs before onStart.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, intentFilter);
        setPremiumLogo();

        SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        boolean popUpShown = prefs.getBoolean("fr.fentefen.lefigarov3.data.subscribe_article_pop_up_used", false);
        String articleName = prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null);
        int articleOpenedCount = prefs.getInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0);
        // A stored article title and at least two articles read count as coming from premium
        // content.
        boolean fromPremium = !TextUtils.isEmpty(articleName) && articleOpenedCount >= 2;
        if (fromPremium && !popUpShown && !ConsentUtils.isSubscriber()) {
            // The flag is written before the dialog is shown, so it appears at most once. For
            // example, a stored title, two articles read, no earlier pop-up and no subscription
            // together show it; the next start finds the flag and skips it.
            prefs.edit().putBoolean("fr.fentefen.lefigarov3.data.subscribe_article_pop_up_used", true).apply();
            ArticleSubscribeDialog.newInstance().show(getActivity().getSupportFragmentManager(), ArticleSubscribeDialog.TAG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
    }

    @Override
    public void sendStat() {
        // Sends event 13006 with the shared map built in createStatsMap.
        StatsManager.handleStat(getActivity(), 13006, mStatParams);
    }

    @Override
    protected void saveState(Bundle outState) {
    }

    @Override
    public String getLabel() {
        // Uses the same index as the stat map, so the label and the stats name the same category.
        return Commons.HARDCODED_CATEGORIES_NAMES[0];
    }

    @Override
    public String getSearchTag() {
        // The homepage provides no search tag.
        return null;
    }

    /** Downloads the home page again, as a pull on its feed asks. */
    @Override
    public void makeDownload() {
        // The body only logs the MAIN_HP event through EventLogger, with null for both other
        // arguments.
        EventLogger.logEvent(GraphQLCategories.MAIN_HP, null, null);
    }
}
