package evdarix.milibrisreader;

/**
 * An article row of the reader's summary: its layout type, texts, bookmark state, image loader
 * and the actions run when the article or its bookmark button is tapped. Placeholder rows
 * (skeletons) shown while loading are subclasses.
 */
public class SummaryItem extends BaseModel implements SummaryModel {
    public final SummaryItemType itemType;
    public final String title;
    public final String preview;
    public final String rubric;
    public final String readingTime;
    public final Boolean bookmarked;
    public final boolean faceCropEnabled;
    public final DefaultItemAction defaultAction;
    public final ImageLoadAction imageLoader;
    public ArticleAction onBookmarkClick;
    public ArticleAction onArticleClick;

    public SummaryItem(SummaryItemType itemType, String title, String preview, String rubric, String readingTime,
            Boolean bookmarked, boolean faceCropEnabled, DefaultItemAction defaultAction, ImageLoadAction imageLoader) {
        this(itemType, itemType, title, preview, rubric, readingTime, bookmarked, faceCropEnabled, defaultAction, imageLoader);
    }

    /** A row of the given list type (0 is a loading placeholder). */
    protected SummaryItem(Object type, SummaryItemType itemType, String title, String preview, String rubric, String readingTime,
            Boolean bookmarked, boolean faceCropEnabled, DefaultItemAction defaultAction, ImageLoadAction imageLoader) {
        super(type);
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
}
