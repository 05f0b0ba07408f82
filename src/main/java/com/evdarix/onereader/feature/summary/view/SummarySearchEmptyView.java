/*
 * Shows the panel that appears when a summary search has no results to display. setState fills the
 * panel from a SearchEmptyState: an icon drawable, a title resolved with the context, and an
 * optional description string. It also sets which children are shown, and a null state hides the
 * whole panel. setDisplayMode recolours every child from one of three colour sets chosen by
 * DisplayMode. It also rebuilds the retry button's rounded, bordered background with a ripple.
 * setOnRetry stores a callback and wires it to the retry button's clicks.
 */
package com.evdarix.onereader.feature.summary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

import evdarix.milibrisreader.CallbackClickListener;
import evdarix.milibrisreader.ChildViewProvider;
import evdarix.milibrisreader.DpConverter;
import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.IntIterable;
import evdarix.milibrisreader.IntIterator;
import evdarix.milibrisreader.IntProgression;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.SynchronizedLazy;
import evdarix.milibrisreader.NoOpVoidCallback;
import evdarix.milibrisreader.SearchEmptyState;
import evdarix.milibrisreader.VoidCallback2;

/**
 * Empty-results panel for the summary search: an icon, a title, an optional description and an
 * optional retry button, all recoloured per DisplayMode. Each child is reached through a
 * SynchronizedLazy keyed by index 0 to 3.
 */
public final class SummarySearchEmptyView extends LinearLayout {

    /**
     * Last value passed to setState, kept only to be returned by getState; null means the panel
     * was hidden.
     */
    public SearchEmptyState state;

    public final SynchronizedLazy iconView;

    public final SynchronizedLazy titleView;

    public final SynchronizedLazy descriptionView;

    public final SynchronizedLazy retryButton;

    /**
     * Starts as LIGHT, but no colour is applied until setDisplayMode runs, so the colours from the
     * inflated layout stay on screen until then.
     */
    public DisplayMode displayMode;

    /**
     * Holds the last callback given; the retry button gets a click listener only through
     * setOnRetry, so the constructor's default value is never attached to the button.
     */
    public VoidCallback2 onRetry;

    public SummarySearchEmptyView(Context context) {
        super(context);
        this.iconView = new SynchronizedLazy(new ChildViewProvider(this, 0));
        this.titleView = new SynchronizedLazy(new ChildViewProvider(this, 1));
        this.descriptionView = new SynchronizedLazy(new ChildViewProvider(this, 2));
        this.retryButton = new SynchronizedLazy(new ChildViewProvider(this, 3));
        this.displayMode = DisplayMode.LIGHT;
        this.onRetry = new NoOpVoidCallback(2);
        // Inflating with this view as root adds the layout's children directly inside this
        // LinearLayout; it is the last constructor step, after every field is set.
        View.inflate(this.getContext(), R.layout.or_summary_search_empty, this);
    }

    /**
     * Same setup as the one-argument constructor; attrs are passed only to the LinearLayout super
     * constructor and are not read here.
     */
    public SummarySearchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.iconView = new SynchronizedLazy(new ChildViewProvider(this, 0));
        this.titleView = new SynchronizedLazy(new ChildViewProvider(this, 1));
        this.descriptionView = new SynchronizedLazy(new ChildViewProvider(this, 2));
        this.retryButton = new SynchronizedLazy(new ChildViewProvider(this, 3));
        this.displayMode = DisplayMode.LIGHT;
        this.onRetry = new NoOpVoidCallback(2);
        View.inflate(this.getContext(), R.layout.or_summary_search_empty, this);
    }

    private final TextView getDescriptionView() {
        return (TextView) this.descriptionView.getValue();
    }

    private final ImageView getIconView() {
        return (ImageView) this.iconView.getValue();
    }

    private final Button getRetryButton() {
        return (Button) this.retryButton.getValue();
    }

    private final TextView getTitleView() {
        return (TextView) this.titleView.getValue();
    }

    public final DisplayMode getDisplayMode() {
        return this.displayMode;
    }

    public final VoidCallback2 getOnRetry() {
        return this.onRetry;
    }

    public final SearchEmptyState getState() {
        return this.state;
    }

    /**
     * Each child is styled in turn from its own switch on the stored mode: icon tint, title
     * colour, description colour, retry background, then retry text colour. The field is assigned
     * before any switch, so every branch reads the new value.
     */
    public final void setDisplayMode(DisplayMode value) {
        this.displayMode = value;
        ImageView iconView = this.getIconView();
        DisplayMode displayMode = this.displayMode;
        Context context = this.getContext();
        int iconColorRes;
        switch (displayMode) {
            case AUTO:
                iconColorRes = R.color.or_summary_search_results_empty_icon_color;
                break;
            case LIGHT:
                iconColorRes = R.color.or_summary_search_results_empty_icon_color_light;
                break;
            case DARK:
                iconColorRes = R.color.or_summary_search_results_empty_icon_color_dark;
                break;
            // This default branch calls the guard and then returns, and each later switch does the
            // same. An unmatched mode therefore leaves this view and every later view in their old
            // colours while earlier views are already recoloured.
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        // The tint is set on the ImageView rather than on one drawable, so it still applies after
        // setState swaps in a new icon drawable.
        iconView.setImageTintList(ColorStateList.valueOf(context.getColor(iconColorRes)));
        TextView titleView = this.getTitleView();
        DisplayMode displayMode2 = this.displayMode;
        Context context2 = this.getContext();
        int titleColorRes;
        switch (displayMode2) {
            case AUTO:
                titleColorRes = R.color.or_summary_search_results_empty_title_color;
                break;
            case LIGHT:
                titleColorRes = R.color.or_summary_search_results_empty_title_color_light;
                break;
            case DARK:
                titleColorRes = R.color.or_summary_search_results_empty_title_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        titleView.setTextColor(ColorStateList.valueOf(context2.getColor(titleColorRes)));
        TextView descriptionView = this.getDescriptionView();
        DisplayMode displayMode3 = this.displayMode;
        Context context3 = this.getContext();
        int descriptionColorRes;
        switch (displayMode3) {
            case AUTO:
                descriptionColorRes = R.color.or_summary_search_results_empty_description_color;
                break;
            case LIGHT:
                descriptionColorRes = R.color.or_summary_search_results_empty_description_color_light;
                break;
            case DARK:
                descriptionColorRes = R.color.or_summary_search_results_empty_description_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        descriptionView.setTextColor(ColorStateList.valueOf(context3.getColor(descriptionColorRes)));
        Button retryButton1 = this.getRetryButton();
        DisplayMode displayMode4 = this.displayMode;
        Context context4 = this.getContext();
        int backgroundColorRes;
        switch (displayMode4) {
            case AUTO:
                backgroundColorRes = R.color.or_summary_search_result_viewer_retry_background_color;
                break;
            case LIGHT:
                backgroundColorRes = R.color.or_summary_search_result_viewer_retry_background_color_light;
                break;
            case DARK:
                backgroundColorRes = R.color.or_summary_search_result_viewer_retry_background_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        ColorStateList backgroundColor = ColorStateList.valueOf(context4.getColor(backgroundColorRes));
        // The ripple colour comes from the current theme's colorControlHighlight rather than from
        // the mode's colour set. The TypedArray is recycled straight after its one read, and it
        // must not be read after that.
        TypedArray rippleAttrs = context4.obtainStyledAttributes(new int[] {android.R.attr.colorControlHighlight});
        ColorStateList rippleColor = rippleAttrs.getColorStateList(0);
        rippleAttrs.recycle();
        DisplayMode displayMode5 = this.displayMode;
        Context context5 = this.getContext();
        int borderColorRes;
        switch (displayMode5) {
            case AUTO:
                borderColorRes = R.color.or_summary_search_result_viewer_retry_border_color;
                break;
            case LIGHT:
                borderColorRes = R.color.or_summary_search_result_viewer_retry_border_color_light;
                break;
            case DARK:
                borderColorRes = R.color.or_summary_search_result_viewer_retry_border_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        ColorStateList borderColor = ColorStateList.valueOf(context5.getColor(borderColorRes));
        // A fresh background is built on every call: a rounded rectangle filled with the mode's
        // background colour and outlined with its border colour.
        GradientDrawable drawable = new GradientDrawable();
        int position = 0;
        // A rectangle is the only shape that honours corner radii.
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Eight radii: an x/y pair for each of the four corners.
        IntIterable range = new IntProgression(0, 7, 1);
        // The list gets one 24dp radius, converted to pixels, for each step of the progression, so
        // all corners share the same rounding.
        ArrayList<Float> radii = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext) {
            it.nextInt();
            radii.add(Float.valueOf(DpConverter.dpToPx(24)));
        }

        // index and position advance together, so cornerRadii[i] equals radii[i]; eight entries
        // give a float[8] holding the same pixel radius eight times.
        float[] cornerRadii = new float[radii.size()];
        int size = radii.size();
        int index = 0;
        while (index < size) {
            Object radius = radii.get(index);
            index++;
            cornerRadii[position] = ((Number) radius).floatValue();
            position++;
        }

        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(backgroundColor);
        // The border is 1dp wide, converted to pixels, and drawn in the mode's border colour.
        drawable.setStroke(DpConverter.dpToPx(1), borderColor);
        // A null mask confines the ripple to the rounded content drawable's shape. This replaces
        // any background that the layout gave the button.
        retryButton1.setBackground(new RippleDrawable(rippleColor, drawable, null));
        // Button extends TextView, so this fetches the same retry button again to set its text
        // colour.
        TextView retryButton2 = this.getRetryButton();
        DisplayMode displayMode6 = this.displayMode;
        Context context6 = this.getContext();
        int textColorRes;
        switch (displayMode6) {
            case AUTO:
                textColorRes = R.color.or_summary_search_result_viewer_retry_text_color;
                break;
            case LIGHT:
                textColorRes = R.color.or_summary_search_result_viewer_retry_text_color_light;
                break;
            case DARK:
                textColorRes = R.color.or_summary_search_result_viewer_retry_text_color_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        retryButton2.setTextColor(ColorStateList.valueOf(context6.getColor(textColorRes)));
    }

    /**
     * The listener is rebuilt on each call, so only the newest callback fires on a click.
     */
    public final void setOnRetry(VoidCallback2 value) {
        this.onRetry = value;
        this.getRetryButton().setOnClickListener(new CallbackClickListener(value, 2));
    }

    /**
     * The panel is made visible first so that a non-null state shows it again after an earlier
     * null state hid it. Colours are not reapplied here, so they keep whatever setDisplayMode last
     * set.
     */
    public final void setState(SearchEmptyState value) {
        this.state = value;
        int gone = 8;
        int visible = 0;
        this.setVisibility(visible);
        if(value == null) {
            this.setVisibility(gone);
            return;
        }

        // The description resource is optional. When it is null, the text is set to null and the
        // description view is set to GONE rather than left blank on screen.
        Number descriptionRes = value.descriptionRes;
        this.getIconView().setImageDrawable(this.getContext().getDrawable(value.iconRes));
        TextView titleView = this.getTitleView();
        Context context = this.getContext();
        titleView.setText(value.getTitle(context));
        TextView descriptionView = this.getDescriptionView();
        String text = descriptionRes != null ? this.getContext().getString(descriptionRes.intValue()) : null;
        descriptionView.setText(text);
        // 8 and 0 are View.GONE and View.VISIBLE.
        this.getDescriptionView().setVisibility(descriptionRes == null ? gone : visible);
        Button retryButton1 = this.getRetryButton();
        // gone is reused as the button's visibility. If showRetry is true it becomes 0 and the
        // button shows; if false it stays 8 and the button is removed from layout.
        if(value.showRetry) {
            gone = visible;
        }

        retryButton1.setVisibility(gone);
    }
}
