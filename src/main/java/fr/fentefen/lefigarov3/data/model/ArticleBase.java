package fr.fentefen.lefigarov3.data.model;

import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;

/**
 * The card fields of an article of the flat article feed: those the watch receives, plus the
 * flash's importance and whether the reader opened it.
 */
public class ArticleBase extends WearArticleBase {

    private int importance;
    private boolean read;

    public int getImportance() {
        return importance;
    }

    public boolean isRead() {
        return read;
    }
}
