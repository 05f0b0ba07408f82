package evdarix.milibrisreader;

/** Placeholder article row shown while the summary loads; it shimmers while a reload is pending. */
public final class ArticleSkeletonItem extends SummaryItem {
    public final boolean needReload;

    public ArticleSkeletonItem(boolean needReload) {
        super(0, SummaryItemType.ARTICLE, null, null, null, null, null, false, null, null);
        this.needReload = needReload;
    }
}
