package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

/**
 * An article row of the reader's summary: its layout type, texts, bookmark state, image loader
 * and the actions run when the article or its bookmark button is tapped. Placeholder rows
 * (skeletons) shown while loading are subclasses.
 */
public class SummaryItem implements SummaryModel {
    public final SummaryItemType itemType;
    public final String title;
    public final String preview;
    public final String rubric;
    public final String readingTime;
    public final Boolean bookmarked;
    public final boolean faceCropEnabled;
    public final DefaultItemAction defaultAction;
    public final ImageLoadAction imageLoader;
    public DisplayMode displayMode = DisplayMode.AUTO;
    public ArticleAction onBookmarkClick;
    public ArticleAction onArticleClick;

    public SummaryItem(SummaryItemType itemType, String title, String preview, String rubric, String readingTime,
            Boolean bookmarked, boolean faceCropEnabled, DefaultItemAction defaultAction, ImageLoadAction imageLoader) {
        this.itemType = itemType;
        this.title = title;
        this.preview = preview;
        this.rubric = rubric;
        this.readingTime = readingTime;
        this.bookmarked = bookmarked;
        this.faceCropEnabled = faceCropEnabled;
        this.defaultAction = defaultAction;
        this.imageLoader = imageLoader;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
