package evdarix.milibrisreader;

import com.evdarix.onereader.data.article.IArticle;

import java.util.List;

/** The articles of the issue have loaded; the list holds them all, advertisements included. */
public final class ArticleListLoadedEvent extends ReaderEvent {
    public final List<? extends IArticle> articles;

    public ArticleListLoadedEvent(List<? extends IArticle> articles) {
        this.articles = articles;
    }
}
