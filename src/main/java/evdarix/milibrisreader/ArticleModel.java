package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;
import kotlin.jvm.functions.Function0;

/**
 * A page of the article pager (native, web, advert or loading) with the reading settings the
 * pager hands it: text size, line spacing, display mode and the navigation and click callbacks.
 */
public abstract class ArticleModel extends DisplayItem {
    private Object navVisible;
    private ToggleNavCallback onToggleNavListener;
    private ArticleClickCallback onClickListener;
    private Double lineSpacingMultiplier;
    private Double textSizeMultiplier;
    private DisplayMode displayMode = DisplayMode.LIGHT;
    private Function0 alertModelUpdated;

    public ArticleModel(ArticlesPageItemType type) {
        super(type);
    }

    public final Object getNavVisible() {
        return navVisible;
    }

    public final void setNavVisible(Object navVisible) {
        this.navVisible = navVisible;
    }

    public final ToggleNavCallback getOnToggleNavListener() {
        return onToggleNavListener;
    }

    public final void setOnToggleNavListener(ToggleNavCallback onToggleNavListener) {
        this.onToggleNavListener = onToggleNavListener;
    }

    public final ArticleClickCallback getOnClickListener() {
        return onClickListener;
    }

    public final void setOnClickListener(ArticleClickCallback onClickListener) {
        this.onClickListener = onClickListener;
    }

    public final Double getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public final void setLineSpacingMultiplier(Double lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public final Double getTextSizeMultiplier() {
        return textSizeMultiplier;
    }

    public final void setTextSizeMultiplier(Double textSizeMultiplier) {
        this.textSizeMultiplier = textSizeMultiplier;
    }

    public final DisplayMode getDisplayMode() {
        return displayMode;
    }

    public final void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /** Run after the settings change, so the page's view shows them. */
    public final Function0 getAlertModelUpdated() {
        return alertModelUpdated;
    }

    public final void setAlertModelUpdated(Function0 alertModelUpdated) {
        this.alertModelUpdated = alertModelUpdated;
    }
}
