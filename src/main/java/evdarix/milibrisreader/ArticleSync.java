package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationSingleWorker;

/** Sends an article's favourite state to the account, through the favourite sync worker. */
public final class ArticleSync {
    private ArticleSync() {
    }

    public static void markUpdated(String articleId, boolean favourite) {
        GraphQLFavouriteSynchronizationSingleWorker.scheduleWork(articleId, favourite);
    }
}
