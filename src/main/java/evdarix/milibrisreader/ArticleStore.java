package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

/** Reads the articles stored on the device. */
public final class ArticleStore {
    private ArticleStore() {
    }

    /** The stored article with this id, or null. */
    public static Article findArticle(Context context, String articleId) {
        return ArticleDirectDatabase.getArticleById(context, articleId, null);
    }
}
