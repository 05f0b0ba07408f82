/*
 * Text view for article copy that reads auto, light and dark text colours and an auto-link switch
 * from styled attributes, then lets callers restyle it. applyDisplayMode picks one of the three
 * colours together with a matching link colour. The spacing and size setters work from fixed
 * bases, and the text size captured at construction is the base for every later size change, so
 * repeated multiplier calls do not compound.
 */
package com.evdarix.onereader.feature.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.BooleanCallback;
import evdarix.milibrisreader.CallbackDispatcher;
import evdarix.milibrisreader.ClickHandler2;
import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.ReaderStyleable;
import evdarix.milibrisreader.SwitchingTextWatcher;
import evdarix.milibrisreader.ToggleNavCallback;

public final class OrTextView extends AppCompatTextView {

    /**
     * Static, so a single value is shared by all instances.
     */
    public static CallbackDispatcher sLinkHandler;
    public final float baseTextSize;
    public boolean autoLinkEnabled;
    public boolean autoLinkUnused;

    public BooleanCallback changeListener;
    public ToggleNavCallback toggleNavListener;

    @ColorInt
    public int autoTextColor;

    @ColorInt
    public int lightTextColor;

    @ColorInt
    public int darkTextColor;

    public OrTextView(Context context) {
        this(context, null);
    }

    public OrTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // The defaults are set before the attributes are read because each getColor call below
        // falls back to the value already in the field.
        this.autoLinkEnabled = true;
        this.autoTextColor = this.getContext().getColor(R.color.or_main_text_color);
        this.darkTextColor = this.getContext().getColor(R.color.or_main_text_color_dark);
        this.lightTextColor = this.getContext().getColor(R.color.or_main_text_color_light);

        Resources.Theme theme = this.getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, ReaderStyleable.orTextView, 0, 0);

        try {
            this.autoTextColor = typedArray.getColor(1, this.autoTextColor);
            this.lightTextColor = typedArray.getColor(3, this.lightTextColor);
            this.darkTextColor = typedArray.getColor(0, this.darkTextColor);
            // The indices are positions in the ReaderStyleable.orTextView array, so reordering
            // that array would change which attribute each field receives.
            this.autoLinkEnabled = typedArray.getBoolean(2, true);
        } finally {
            typedArray.recycle();
        }

        this.setLinksClickable(true);
        // Any nonzero mask turns on auto-linking of matching text; 0 leaves the text plain.
        this.setAutoLinkMask(this.autoLinkEnabled ? 15 : 0);
        // Read after the super constructor has applied the XML attributes, so a text size set in
        // layout becomes the base.
        this.baseTextSize = this.getTextSize();
        this.setOnClickListener(new ClickHandler2(this, 25));
        this.addTextChangedListener(new SwitchingTextWatcher(this, 6));
    }

    public final void applyDisplayMode(@NonNull DisplayMode displayMode) {
        // Each mode pairs a colour from the fields with a link colour from resources; a null
        // displayMode throws in the switch itself, before the default branch is reached.
        switch (displayMode) {
            case AUTO:
                this.setLinkTextColor(this.getContext().getColor(R.color.or_article_link_text_color));
                this.setTextColor(this.autoTextColor);
                this.setLinkTextColor(this.getContext().getColor(R.color.or_article_link_text_color));
                break;
            case LIGHT:
                this.setLinkTextColor(this.getContext().getColor(R.color.or_article_link_text_color_light));
                this.setTextColor(this.lightTextColor);
                this.setLinkTextColor(this.getContext().getColor(R.color.or_article_link_text_color_light));
                break;
            case DARK:
                this.setTextColor(this.darkTextColor);
                this.setLinkTextColor(this.getContext().getColor(R.color.or_article_link_text_color_dark));
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
        }
    }

    public final void setLineSpacingMultiplier(double multiplier) {
        // Shifts the requested multiplier down by 0.5 and keeps the current extra spacing; for
        // example 1.5 becomes 1.0, normal spacing, and 1.0 becomes 0.5.
        double adjustedMultiplier = multiplier - (double) 0.5F;
        this.setLineSpacing(this.getLineSpacingExtra(), (float) adjustedMultiplier);
    }

    public final void setTextSizeMultiplier(double multiplier) {
        // Sizes in pixels, to match baseTextSize. For example, a base of 42px at 1.5 gives 63px,
        // and calling 1.5 again still gives 63px.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.baseTextSize * multiplier));
    }
}
