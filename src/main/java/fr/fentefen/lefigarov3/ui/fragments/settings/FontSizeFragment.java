/*
 * Lets the user choose between an automatic text size and a personal size picked on a slider, with
 * a live sample of the result. onActivityCreated loads both stored settings into initial/current
 * pairs. Clicks on the two option rows and slider moves change only the current values, then
 * redraw through handleTextSizeChosen. onDestroyView saves the current values and logs a stat when
 * either differs from its initial value. The view must already exist when onActivityCreated runs,
 * because that method moves the slider on it.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class FontSizeFragment extends Fragment implements View.OnClickListener {
    /**
     * Size index as loaded from preferences (default 2), kept only to detect a change on exit;
     * mCurrentSelection is the index that is shown and saved, used as a row of
     * CommonsBase.FONT_SIZES and of the article_more_font string array.
     */
    private int mInitialSelection;
    private int mCurrentSelection;
    /**
     * Automatic-mode flag as loaded (default true); mCurrentAuto is the live value set by the two
     * option rows.
     */
    private boolean mInitialAuto;
    private boolean mCurrentAuto;

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * Syncs the view with mCurrentAuto and mCurrentSelection: the sample text takes column 0 of
     * the selected FONT_SIZES row as its size in sp, plus the extra line spacing UtilsBase derives
     * for that index, with a multiplier of 1. It does nothing before the view exists or after it
     * is gone.
     */
    private void handleTextSizeChosen() {
        if (getView() != null) {
            getView().findViewById(R.id.font_size_automatic_checkbox).setSelected(mCurrentAuto);
            getView().findViewById(R.id.font_size_personal_checkbox).setSelected(!mCurrentAuto);
            // In automatic mode the slider and sample are hidden, but mCurrentSelection is kept,
            // so switching back to personal restores the last index.
            getView().findViewById(R.id.font_size_personal_layout).setVisibility(mCurrentAuto ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.font_size_personal_seekbar_layout).setVisibility(mCurrentAuto ? View.GONE : View.VISIBLE);

            ((TextView)getView().findViewById(R.id.font_size_personal_example)).setTextSize(CommonsBase.FONT_SIZES[mCurrentSelection][0]);
            ((TextView)getView().findViewById(R.id.font_size_personal_example)).setLineSpacing(UtilsBase.getLineSpacing(mCurrentSelection, getResources()), 1);
        }
    }

    public static FontSizeFragment newInstance() {
        return new FontSizeFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both settings come from the shared settings preferences file, which onDestroyView writes
        // back.
        mInitialSelection = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.new_size", 2);
        mCurrentSelection = mInitialSelection;
        mInitialAuto = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", true);
        mCurrentAuto = mInitialAuto;

        ((SeekBar)getView().findViewById(R.id.font_size_slider)).setProgress(mInitialSelection);

        // Called explicitly because setProgress fires the listener only when the value actually
        // changes; a stored index equal to the last index set in onCreateView would otherwise
        // leave the checkboxes and sample undrawn.
        handleTextSizeChosen();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.font_size_automatic) {
            mCurrentAuto = true;
        } else if (v.getId() == R.id.font_size_personal) {
            mCurrentAuto = false;
        }
        // A click from any other view leaves the mode unchanged but still redraws.
        handleTextSizeChosen();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_font_size, container, false);
        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.font_size_automatic).setOnClickListener(this);
        view.findViewById(R.id.font_size_personal).setOnClickListener(this);
        ((SeekBar)view.findViewById(R.id.font_size_slider)).setMax(CommonsBase.FONT_SIZES.length-1);
        ((SeekBar)view.findViewById(R.id.font_size_slider)).setProgress(CommonsBase.FONT_SIZES.length-1);
        ((SeekBar)view.findViewById(R.id.font_size_slider)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This listener is attached after the initial setProgress(length-1), so that call
            // never overwrites mCurrentSelection.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for the programmatic setProgress in onActivityCreated, because
                // fromUser is not checked; the value written there equals the loaded index.
                mCurrentSelection = progress;
                handleTextSizeChosen();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The systemBars top inset pads the top bar, and the bottom inset pads both the main
        // layout and the tablet margin layout; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
            view.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The stat is logged only when the mode or the index changed; its value is "auto" or the
        // label at the chosen index, so index 3 reports article_more_font[3].
        if (getView() != null && (mCurrentSelection != mInitialSelection || (mInitialAuto!=mCurrentAuto))) {
            Map<String, Object> params = new HashMap<>();
            params.put("value", (mCurrentAuto ? "auto" : getResources().getStringArray(R.array.article_more_font)[mCurrentSelection]));
            params.put("location", "parametres");
            StatsManager.handleStat(getActivity(), 111, params);
        }
        // Saved on every exit, changed or not, with commit so the write completes synchronously
        // before super tears the view down.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.new_size", mCurrentSelection).putBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", mCurrentAuto).commit();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatsManager.handleStat(getActivity(), 110, null);
        handleDimensions();
    }
}
