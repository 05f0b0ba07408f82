/*
 * Holds the reading settings of one article block on top of DisplayItem: a display mode that
 * starts as LIGHT, optional text size and line spacing multipliers, click and navigation-toggle
 * callbacks, and an alertModelUpdated callback. Every setter only stores its value and none of
 * them runs alertModelUpdated, so whoever changes a setting must invoke that callback itself for
 * the view to refresh.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ArticleTextSettings extends DisplayItem {
    /**
     * Starts as LIGHT, unlike the other settings that start as null, so getDisplayMode returns a
     * value until null is set explicitly.
     */
    private DisplayMode displayMode = DisplayMode.LIGHT;
    private Function0<Unit> alertModelUpdated;
    private final boolean isArticleTextSelectable;
    /**
     * Null until setLineSpacingMultiplier is called, and it can be set back to null, so callers of
     * the getter must handle null; textSizeMultiplier behaves the same way.
     */
    private Double lineSpacingMultiplier;
    private ToggleNavCallback onToggleNavListener;
    private ArticleClickCallback onClickListener;
    private Double textSizeMultiplier;

    public ArticleTextSettings(NativeArticleType nativeArticleType) {
        super(nativeArticleType);
        this.textSizeMultiplier = null;
        this.lineSpacingMultiplier = null;
        // Fixed at false here; subclasses change the answer by overriding isArticleTextSelectable,
        // which is not final.
        this.isArticleTextSelectable = false;
        this.onToggleNavListener = null;
        this.onClickListener = null;
    }

    public final Double getLineSpacingMultiplier() {
        return this.lineSpacingMultiplier;
    }

    public final ArticleClickCallback getOnClickListener() {
        return this.onClickListener;
    }

    public final ToggleNavCallback getOnToggleNavListener() {
        return this.onToggleNavListener;
    }

    public final Double getTextSizeMultiplier() {
        return this.textSizeMultiplier;
    }

    public boolean isArticleTextSelectable() {
        return this.isArticleTextSelectable;
    }

    public final void setLineSpacingMultiplier(Double d) {
        this.lineSpacingMultiplier = d;
    }

    public final void setOnClickListener(ArticleClickCallback onClickListener) {
        this.onClickListener = onClickListener;
    }

    public final void setOnToggleNavListener(ToggleNavCallback onToggleNavListener) {
        this.onToggleNavListener = onToggleNavListener;
    }

    public final void setTextSizeMultiplier(Double d) {
        this.textSizeMultiplier = d;
    }

    public final DisplayMode getDisplayMode() {
        return this.displayMode;
    }

    public final void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /** Run after the settings change, so the block's view shows them. */
    public final Function0<Unit> getAlertModelUpdated() {
        return this.alertModelUpdated;
    }

    public final void setAlertModelUpdated(Function0<Unit> alertModelUpdated) {
        this.alertModelUpdated = alertModelUpdated;
    }
}
