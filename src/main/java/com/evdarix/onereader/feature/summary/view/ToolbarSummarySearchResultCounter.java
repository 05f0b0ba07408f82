/*
 * Shows "current result of total" in the summary search toolbar as a label next to a counter text.
 * setCounterText formats the counter from a zero-based index and a total. setDisplayMode recolours
 * the label text, the counter text and the counter's background tint from one of three colour sets
 * chosen by DisplayMode. The mode is not stored; each call applies its colours at once.
 */
package com.evdarix.onereader.feature.summary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CounterViewProvider;
import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.SynchronizedLazy;

public final class ToolbarSummarySearchResultCounter extends LinearLayout {

    /**
     * Resolved through CounterViewProvider with index 0 and read as the label TextView.
     */
    public final SynchronizedLazy labelView;

    /**
     * Resolved with index 1 and read as the counter TextView whose text and background tint
     * change.
     */
    public final SynchronizedLazy counterView;

    public ToolbarSummarySearchResultCounter(Context context) {
        super(context);
        this.labelView = new SynchronizedLazy(new CounterViewProvider(this, 0));
        this.counterView = new SynchronizedLazy(new CounterViewProvider(this, 1));
        View.inflate(this.getContext(), R.layout.or_toolbar_summary_search_result_counter, this);
    }

    public ToolbarSummarySearchResultCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.labelView = new SynchronizedLazy(new CounterViewProvider(this, 0));
        this.counterView = new SynchronizedLazy(new CounterViewProvider(this, 1));
        View.inflate(this.getContext(), R.layout.or_toolbar_summary_search_result_counter, this);
    }

    private final TextView getCounterTextView() {
        return (TextView) this.counterView.getValue();
    }

    private final TextView getLabelTextView() {
        return (TextView) this.labelView.getValue();
    }

    /**
     * index is zero-based and shown one-based. For example, index 0 and count 5 pass 1 and 5 to
     * the format string. count is passed through unchanged.
     */
    public final void setCounterText(int index, int count) {
        Context context = this.getContext();
        this.getCounterTextView().setText(((CharSequence)context.getString(R.string.or_summary_search_result_item_counter_format, new Object[]{Integer.valueOf(index + 1), Integer.valueOf(count)})));
    }

    /**
     * Colours are applied in order: label text, counter text, counter background. An unmatched
     * mode returns at the first default branch that it reaches, leaving the later views in their
     * old colours.
     */
    public final void setDisplayMode(DisplayMode value) {
        TextView labelTextView = this.getLabelTextView();
        Context context = this.getContext();
        int labelColorRes;
        switch (value) {
            case AUTO:
                labelColorRes = R.color.or_summary_search_result_viewer_counter_label_color;
                break;
            case LIGHT:
                labelColorRes = R.color.or_summary_search_result_viewer_counter_label_color_light;
                break;
            case DARK:
                labelColorRes = R.color.or_summary_search_result_viewer_counter_label_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        labelTextView.setTextColor(ColorStateList.valueOf(context.getColor(labelColorRes)));
        TextView counterTextView = this.getCounterTextView();
        Context context2 = this.getContext();
        int valueColorRes;
        switch (value) {
            case AUTO:
                valueColorRes = R.color.or_summary_search_result_viewer_counter_value_color;
                break;
            case LIGHT:
                valueColorRes = R.color.or_summary_search_result_viewer_counter_value_color_light;
                break;
            case DARK:
                valueColorRes = R.color.or_summary_search_result_viewer_counter_value_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        counterTextView.setTextColor(ColorStateList.valueOf(context2.getColor(valueColorRes)));
        // The counter is taken as a View here because only a View method is needed.
        View counterTextView2 = this.getCounterTextView();
        Context context3 = this.getContext();
        int backgroundColorRes;
        switch (value) {
            case AUTO:
                backgroundColorRes = R.color.or_summary_search_result_viewer_counter_value_background_color;
                break;
            case LIGHT:
                backgroundColorRes = R.color.or_summary_search_result_viewer_counter_value_background_color_light;
                break;
            case DARK:
                backgroundColorRes = R.color.or_summary_search_result_viewer_counter_value_background_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        // This tints whatever background the counter already has from its layout; it does not set
        // a new background.
        counterTextView2.setBackgroundTintList(ColorStateList.valueOf(context3.getColor(backgroundColorRes)));
    }
}
