package evdarix.milibrisreader;

/** Placeholder rubric row shown while the summary loads; it shimmers while a reload is pending. */
public final class RubricSkeletonItem extends SummaryItem {
    public final boolean needReload;

    public RubricSkeletonItem(boolean needReload) {
        super(0, null, null, null, null, null, null, false, null, null);
        this.needReload = needReload;
    }
}
