/*
 * Offers three night-mode options, one of which is checked at a time. The stored int is mapped to
 * an option index on activity creation, and clicks only move mCurrentSelection and redraw the
 * checkboxes. When the view is destroyed after a change, the choice is logged, written back to the
 * shared settings preferences and applied through UtilsBase.setNightMode. Leaving without a change
 * writes nothing.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class NightModeFragment extends Fragment implements View.OnClickListener {
    /**
     * The four arrays are parallel, indexed by option in the order never, auto, on;
     * NIGHT_MODE_VALUES maps each index to the int stored in preferences.
     */
    private static final int[] LAYOUT_VIEWS_IDS = new int[]{R.id.night_mode_never_layout, R.id.night_mode_auto_layout, R.id.night_mode_on_layout};
    private static final int[] TEXT_VIEWS_IDS = new int[]{R.id.night_mode_never_text, R.id.night_mode_auto_text, R.id.night_mode_on_text};
    private static final int[] CHECKBOX_IDS = new int[]{R.id.night_mode_never_checkbox, R.id.night_mode_auto_checkbox, R.id.night_mode_on_checkbox};
    private static final int[] NIGHT_MODE_VALUES = new int[]{0, 1, 2};

    /**
     * Option index as loaded, compared on exit to decide whether anything is saved;
     * mCurrentSelection is the index clicked last.
     */
    private int mInitialSelection;
    private int mCurrentSelection;

    /**
     * Clears every checkbox first, so that exactly one, the one at mCurrentSelection, stays
     * selected.
     */
    private void handleDefaultTabChosen() {
        if (getView() != null) {
            for (int i : CHECKBOX_IDS) {
                getView().findViewById(i).setSelected(false);
            }
            getView().findViewById(CHECKBOX_IDS[mCurrentSelection]).setSelected(true);
        }
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    public static NightModeFragment newInstance() {
        return new NightModeFragment();
    }

    /**
     * Uses the field itself as the loop counter and returns with it at the matching index. With no
     * match the loop ends at 3, which is out of range, so the field is reset to 0. A stored 2
     * gives index 2, a stored 7 gives 0, and a missing key reads as 1.
     */
    private void setInitialSelection() {
        int night_mode = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.night_mode", 1);
        for (mInitialSelection = 0; mInitialSelection < NIGHT_MODE_VALUES.length; mInitialSelection++) {
            if (night_mode == NIGHT_MODE_VALUES[mInitialSelection]) {
                return;
            }
        }
        mInitialSelection = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // récupération du choix d'onglet actuel
        setInitialSelection();
        mCurrentSelection = mInitialSelection;

        handleDefaultTabChosen();
    }

    @Override
    public void onClick(View v) {
        if (getView() != null) {
            // The clicked row's id picks the index; clicks from views not listed in
            // LAYOUT_VIEWS_IDS change nothing.
            for (int i = 0; i < LAYOUT_VIEWS_IDS.length; i++) {
                    if (v.getId() == LAYOUT_VIEWS_IDS[i]) {
                    mCurrentSelection = i;
                    handleDefaultTabChosen();
                    return;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_night_mode, container, false);
        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        for (int i : LAYOUT_VIEWS_IDS) {
            view.findViewById(i).setOnClickListener(this);
        }

        // The systemBars top inset pads the top bar and the bottom inset pads the main layout; the
        // insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The stat records the chosen option's displayed label, read from the view while it is
        // still attached, before super.onDestroyView runs.
        if (getView() != null && mCurrentSelection != mInitialSelection) {
            Map<String, Object> params = new HashMap<>();
            params.put("value", ((TextView) getView().findViewById(TEXT_VIEWS_IDS[mCurrentSelection])).getText().toString());
            params.put("location", "parameters");
            StatsManager.handleStat(getActivity(), 115, params);

            // Committed synchronously, so the new value is already in preferences when
            // UtilsBase.setNightMode is called.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.night_mode", NIGHT_MODE_VALUES[mCurrentSelection]).commit();
            UtilsBase.setNightMode(getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        handleDimensions();
    }
}
