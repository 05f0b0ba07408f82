package fr.fentefen.lefigarov3.data.model.helper;

import java.util.Comparator;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

/** Orders saved articles newest update first; equal timestamps keep their order. */
public class FavouriteComparator implements Comparator<ArticleBase> {
    @Override
    public int compare(ArticleBase first, ArticleBase second) {
        return Long.compare(second.getUpdateTimestamp(), first.getUpdateTimestamp());
    }
}
