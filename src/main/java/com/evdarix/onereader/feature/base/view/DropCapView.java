package com.evdarix.onereader.feature.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.BlankCheckUtils;
import evdarix.milibrisreader.FontLoader;
import evdarix.milibrisreader.IndexedRunnable;
import evdarix.milibrisreader.ReaderStyleable;

public final class DropCapView extends FrameLayout {
    public static final int NO_FLAGS = 0;

    @NonNull
    public final AppCompatTextView dropCapText;

    @NonNull
    public final AppCompatImageView dropCapImage;

    @NonNull
    public String dropCapLetters;

    @NonNull
    public String remainingText;

    public float baseTextSize;
    public float textSizeScale;
    public int dropCapLength;
    public float lineSpacingExtra;
    public float lineSpacingMultiplierOffset;
    public Typeface dropCapTypeface;
    public Typeface bodyTypeface;
    @ColorInt
    public int textColor;

    @ColorInt
    public int lightTextColor;

    @ColorInt
    public int darkTextColor;

    @ColorInt
    public int backgroundColor;

    @ColorInt
    public int defaultColor;

    public DropCapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.dropCapText = new AppCompatTextView(getContext());
        this.dropCapText.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        this.dropCapImage = new AppCompatImageView(getContext());
        this.dropCapImage.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        this.dropCapLetters = "";
        this.remainingText = "";
        this.baseTextSize = (float) 14;
        this.textSizeScale = 1f;
        this.dropCapLength = 1;
        this.textColor = this.getContext().getColor(R.color.or_main_text_color);
        this.darkTextColor = this.getContext().getColor(R.color.or_main_text_color_dark);
        this.lightTextColor = this.getContext().getColor(R.color.or_main_text_color_light);
        this.backgroundColor = this.getContext().getColor(android.R.color.transparent);
        this.defaultColor = this.textColor;
        applyAttributes(attrs);
    }

    public DropCapView(Context context) {
        super(context);

        this.dropCapText = new AppCompatTextView(getContext());
        this.dropCapText.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        this.dropCapImage = new AppCompatImageView(getContext());
        this.dropCapImage.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        this.dropCapLetters = "";
        this.remainingText = "";
        this.baseTextSize = (float) 14;
        this.textSizeScale = 1f;
        this.dropCapLength = 1;
        this.textColor = this.getContext().getColor(R.color.or_main_text_color);
        this.darkTextColor = this.getContext().getColor(R.color.or_main_text_color_dark);
        this.lightTextColor = this.getContext().getColor(R.color.or_main_text_color_light);
        this.backgroundColor = this.getContext().getColor(android.R.color.transparent);
        this.defaultColor = this.textColor;
        applyAttributes(null);
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedAttrs = this.getContext().obtainStyledAttributes(attrs, ReaderStyleable.dropCapView);

        try { // To use try-finally to be sure to recycle the array
            int selectedDropCatTypefaceRes = typedAttrs.getResourceId(4, 0);
            if (selectedDropCatTypefaceRes > 0) {
                this.dropCapTypeface = FontLoader.load(this.getContext(), selectedDropCatTypefaceRes);
            }

            int selectedBodyTypefaceRes = typedAttrs.getResourceId(1, 0);
            if (selectedBodyTypefaceRes > 0) {
                this.bodyTypeface = FontLoader.load(this.getContext(), selectedBodyTypefaceRes);
            }

            this.dropCapLength = typedAttrs.getInt(7, 1);
            this.lineSpacingExtra = typedAttrs.getDimensionPixelSize(6, 0);

            float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.or_drop_cap_copy_default_text_size);
            float textSize = typedAttrs.getDimensionPixelSize(11, (int) defaultTextSize);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            this.baseTextSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics) : textSize / displayMetrics.scaledDensity;

            this.textColor = typedAttrs.getColor(9, this.textColor);
            this.lightTextColor = typedAttrs.getColor(10, this.lightTextColor);
            this.darkTextColor = typedAttrs.getColor(8, this.darkTextColor);
            this.backgroundColor = typedAttrs.getColor(3, this.backgroundColor);

            String dropCatText = typedAttrs.getString(0);
            this.remainingText = dropCatText != null ? dropCatText : "";
        } finally {
            typedAttrs.recycle();
        }

        this.addView(this.dropCapText);
        this.addView(this.dropCapImage);
        this.updateLayout();
    }

    public final void updateLayout() {
        float textSize = this.baseTextSize * this.textSizeScale;

        this.dropCapText.setTextSize(textSize);

        this.dropCapText.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplierOffset);

        if (this.bodyTypeface != null) {
            this.dropCapText.setTypeface(this.bodyTypeface);
        }

        this.post(new IndexedRunnable(this, 12));
    }

    public final void setLineSpacingMultiplier(double multiplier) {
        double adjustedMultiplier = multiplier - (double) 0.5F;
        this.lineSpacingMultiplierOffset = (float) adjustedMultiplier;
        this.updateLayout();
    }

    public final void setText(@NonNull String text) {
        String trimmedText = BlankCheckUtils.trim(text).toString();
        String processedText;
        String cachedId;

        if (trimmedText != null && trimmedText.length() > this.dropCapLength) {
            int start = 0;

            processedText = BlankCheckUtils.trim(text).toString();
            cachedId = processedText.substring(start, this.dropCapLength);

            this.dropCapLetters = cachedId;

            // substring
            int substringLength = dropCapLetters.length();
            int textLength = processedText.length();
            String remainingString = processedText.substring(substringLength, textLength);

            this.remainingText = remainingString;
        } else {
            this.dropCapLetters = "\u0000";
            this.remainingText = text;
        }

        this.updateLayout();
    }

    public final void setTextIsSelectable(boolean text) {
        this.dropCapText.setTextIsSelectable(text);
    }

    public final void setTextSizeMultiplier(double multiplier) {
        this.textSizeScale = (float) multiplier;
        this.updateLayout();
    }
}
