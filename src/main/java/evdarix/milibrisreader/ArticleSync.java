package evdarix.milibrisreader;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationSingleWorker;

/** Sends an article's favourite state to the account, through the favourite sync worker. */
public final class ArticleSync {
    private ArticleSync() {
    }

    /** Queues the sync of one article's favourite state, run once the network is up. */
    public static void markUpdated(String articleId, boolean favourite) {
        Data input = new Data.Builder()
                .putString("graphql_id", articleId)
                .putBoolean("is_favourite", favourite)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GraphQLFavouriteSynchronizationSingleWorker.class)
                .setInputData(input)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance().enqueue(request);
    }
}
