package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

/**
 * One row of the favourites list: its view type (1 article, 2 day header, 3 search field, 4 the
 * sign-in invitation, 5 the end of the list), with the article or the day it shows.
 */
public final class ArticleItem {
    public final int type;
    public final ArticleBase article;
    public final String date;

    public ArticleItem(int type, ArticleBase article, String date) {
        this.type = type;
        this.article = article;
        this.date = date;
    }
}
