/*
 * Lets the user choose which tab opens by default and whether the weather and games modules show.
 * On activity creation the stored tab value is read and mapped to a row index, and that row's
 * checkbox is marked; clicks on the rows move the mark. When the view is destroyed, the choices
 * are written back to the same shared preferences, and a stats event is sent if the tab changed. A
 * section content URI is also notified. Another stats event is sent on every onStart.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class DefaultTabFragment extends BaseSettingsFragment implements View.OnClickListener {

    /**
     * These arrays run in parallel: index i in LAYOUT_IDS, CHECKBOX_IDS, TABS_IDS and the first
     * four TEXT_VIEWS_IDS entries refers to the same row. The last two labels belong to the module
     * switches, and selection indexes never reach them.
     */
    private static final int[] TEXT_VIEWS_IDS = new int[] {
            R.id.settings_default_tab_premium,
            R.id.settings_default_tab_a_la_une,
            R.id.settings_default_tab_flash,
            R.id.settings_default_tab_ma_une,
            R.id.settings_default_tab_modules_meteo,
            R.id.settings_default_tab_modules_games,
    };

    private static final int[] TEXT_VIEWS_INFO_IDS = new int[] {
            R.id.settings_default_tab_premium_info,
            R.id.settings_default_tab_a_la_une_info,
            R.id.settings_default_tab_flash_info,
            R.id.settings_default_tab_ma_une_info,
    };

    private static final int[] LAYOUT_IDS = new int[] {
            R.id.settings_default_tab_premium_layout,
            R.id.settings_default_tab_a_la_une_layout,
            R.id.settings_default_tab_flash_layout,
            R.id.settings_default_tab_ma_une_layout,
    };

    private static final int[] CHECKBOX_IDS = new int[]{
            R.id.settings_default_tab_premium_checkbox,
            R.id.settings_default_tab_a_la_une_checkbox,
            R.id.settings_default_tab_flash_checkbox,
            R.id.settings_default_tab_ma_une_checkbox,
    };

    /**
     * Maps a row index to the value stored in preferences. Here the mapping is the identity, so
     * the stored value equals the row index.
     */
    private static final int[] TABS_IDS = new int[]{
            0,
            1,
            2,
            3,
    };

    /**
     * Both hold row indexes. On destroy, the two are compared to decide whether the change stat is
     * sent.
     */
    private int mCurrentSelection;
    private int mInitialSelection;

    private Switch mMeteoSwitch;
    private Switch mGamesSwitch;

    // ----------------------- Event Handlers ------------------------- //
    private void handleDefaultTabChosen() {
        // Clears every checkbox before marking the current one, so only one row shows as selected.
        if(getView() != null) {
            for(int part : CHECKBOX_IDS) {
                getView().findViewById(part).setSelected(false);
            }
            getView().findViewById(CHECKBOX_IDS[mCurrentSelection]).setSelected(true);
        }
    }

    // ----------------------- Event Listeners --------------------------- //

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    // ----------------------- "Static Factory" ------------------------- //

    public static DefaultTabFragment newInstance() {
        return new DefaultTabFragment();
    }

    // ----------------------- Lifecycle ------------------------- //

    private void setInitialSelection() {
        int selected = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getInt("fr.fentefen.lefigarov3.settings.default_tab", 0);
        // For non-premium users, a stored value of 2 is treated as 0 before it is mapped to a row.
        if (!UtilsBase.isPremium() && selected == 2) {
            selected = 0;
        }
        // Falls back to row 0 when the stored value matches no entry. A stored 7, for example,
        // gives row 0.
        mInitialSelection = 0;
        for (int i=0; i<TABS_IDS.length; i++) {
            if (selected == TABS_IDS[i]) {
                mInitialSelection = i;
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitialSelection();
        // Both start equal, so leaving the screen without a change sends no stat.
        mCurrentSelection = mInitialSelection;
        handleDefaultTabChosen();
    }

    @Override
    public void onClick(View v) {
        if (getView() != null) {
            // Only clicks on a row layout change the selection; any other view id falls through
            // unchanged.
            for (int i=0; i<LAYOUT_IDS.length; i++) {
                if (v.getId() == LAYOUT_IDS[i]) {
                    mCurrentSelection = i;
                    handleDefaultTabChosen();
                    break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_default_tab, container, false);
        initializeView(v);
        v.findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        for (int id : LAYOUT_IDS) {
            v.findViewById(id).setOnClickListener(this);
        }

        if (!UtilsBase.isPremium()) {
            // The first row is hidden for non-premium users.
            v.findViewById(LAYOUT_IDS[0]).setVisibility(View.GONE);
        }

        mMeteoSwitch = (Switch)v.findViewById(R.id.settings_default_tab_modules_meteo_switch);
        mGamesSwitch = (Switch)v.findViewById(R.id.settings_default_tab_modules_games_switch);

        SharedPreferences preferences = getActivity()
                .getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);

        mMeteoSwitch.setChecked(preferences.getBoolean("fr.fentefen.lefigarov3.settings.meteo_display", true));
        // The switch shows the inverse of the stored dismiss flag. With the default of false,
        // games display is on; weather defaults to on.
        mGamesSwitch.setChecked(!preferences.getBoolean("fr.fentefen.lefigarov3.settings.game_dismiss_display", false));

        return v;
    }

    @Override
    public void onDestroyView() {
        // Sends stat 109 with the visible label of the new row, only when the selection differs
        // from the one loaded at start.
        if (getView() != null && mCurrentSelection != mInitialSelection) {
            Map<String, Object> stats = new HashMap<>();
            stats.put("value", ((TextView)getView().findViewById(TEXT_VIEWS_IDS[mCurrentSelection])).getText().toString());
            StatsManager.handleStat(getActivity(), 109, stats);
        }
        // All three values are always written, even when unchanged. The games flag is inverted
        // back into its dismiss form. commit writes synchronously before the view is torn down.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                .putInt("fr.fentefen.lefigarov3.settings.default_tab", TABS_IDS[mCurrentSelection])
                .putBoolean("fr.fentefen.lefigarov3.settings.meteo_display", mMeteoSwitch.isChecked())
                .putBoolean("fr.fentefen.lefigarov3.settings.game_dismiss_display", !mGamesSwitch.isChecked())
                .commit();
        if (getActivity() != null) {
            // Tells observers of this section category URI that its data changed; the null
            // observer argument means none is excluded.
            getActivity().getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(74088L), null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stat 108 is sent each time the fragment starts, not only on first display.
        StatsManager.handleStat(getActivity(), 108, null);
    }
}
