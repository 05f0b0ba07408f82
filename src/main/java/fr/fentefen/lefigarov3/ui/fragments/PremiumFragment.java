/*
 * Hosts a section feed for a fixed section id under a back button. Visits are reported with a
 * parameter map built from entry 1 of the hard-coded category tables. onCreateView adds the child
 * feed and fills the map, and onStart sends the stat with it. The same map is returned by
 * geStatsMap. The base class's state hooks are empty because nothing is kept across recreation.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentStatsHost;
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.EventLogger;

public class PremiumFragment extends BaseFragment implements StatsSender, HpFragmentStatsHost, HpFragmentContainer {
    public static PremiumFragment newInstance() {
        return new PremiumFragment();
    }

    /**
     * A single instance: geStatsMap hands out this same reference, so any change made through it
     * appears in later stats.
     */
    private Map<String, Object> mStatParams = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        view.findViewById(R.id.back).setOnClickListener(view1 -> getActivity().onBackPressed()
        );
        // Added on every view creation. replace swaps out any feed already in the container, such
        // as one restored after recreation.
        SectionsGraphQLFragment fragment = SectionsGraphQLFragment.newInstance(74100L, true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.category_container, fragment);
        transaction.commitAllowingStateLoss();
        // Filled here, before onStart, so the first sendStat already carries the parameters.
        createStatsMap();
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            return windowInsets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        sendStat();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void populateArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
    }

    @Override
    public void sendStat() {
        StatsManager.handleStat(getActivity(), 13006, mStatParams);
    }

    @Override
    public Map<String, Object> geStatsMap() {
        return mStatParams;
    }

    @Override
    public String getLabel() {
        // Uses index 1, the same as createStatsMap, so the label matches the map's title.
        return Commons.HARDCODED_CATEGORIES_NAMES[1];
    }

    @Override
    public String getSearchTag() {
        return null;
    }

    /** Downloads the section again, as a pull on its feed asks. */
    @Override
    public void makeDownload() {
        EventLogger.logEvent(74100L, null, null);
    }


    private void createStatsMap() {
        // Cleared first so that rebuilding the view leaves no stale keys.
        mStatParams.clear();
        // All five tables are read at this one index, so their entries must line up position by
        // position.
        int index = 1;
        mStatParams.put("source", Commons.HARDCODED_CATEGORIES_DOMAINS[index]);
        mStatParams.put("url", Commons.HARDCODED_CATEGORIES_URLS[index]);
        mStatParams.put("graphql_id", Commons.HARDCODED_CATEGORIES_SERVER_IDS[index]);
        mStatParams.put("title", Commons.HARDCODED_CATEGORIES_NAMES[index]);
        mStatParams.put("ranking_type", Commons.HARDCODED_CATEGORIES_RANKING[index]);
        mStatParams.put("page_category", "homepage");
    }
}
