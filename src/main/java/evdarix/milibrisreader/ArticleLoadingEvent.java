/*
 * Event of type ARTICLE_LOADING that carries whether an article is loading and is always marked
 * flagged.
 */
package evdarix.milibrisreader;

public final class ArticleLoadingEvent extends FlaggedHolder {
    public final boolean isLoading;

    public ArticleLoadingEvent(boolean z) {
        super(EventType.ARTICLE_LOADING);
        this.flagged = true;
        this.isLoading = z;
    }

}
