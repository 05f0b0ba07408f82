/*
 * Fetches one page of a journalist's resources by id across a fixed list of domains. It passes the
 * resulting items and articles to SectionStore.replaceLoadingItems at the caller's offset. Both
 * articles and items come from the same journalist node of the response, reached through data and
 * then account queries. Callers schedule it through the nested Companion class.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AuthorResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AuthorSearchAccountQueriesResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataAuthorSearchResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchAuthorResourceResponse;

import java.util.ArrayList;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLSearchAuthorWorker extends Worker {

    public GraphQLSearchAuthorWorker(Context context,
                                     WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        final String search = getInputData().getString("search");
        final int offset = getInputData().getInt("offset", 0);

        if (search != null && search.length() != 0) {
            // Unlike the dish-type worker, this one sends the raw offset to the service with the
            // limit of 20, with no conversion to a page number.
            final int limit = 20;
            // The 15 names are already quoted and comma-separated, so they drop straight into the
            // JSON array in the query variables.
            String domains = "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\"";

            SearchAuthorResourceResponse response =
                    ApiService.graphQlService.getJournalistResources(
                            String.format("{\"id\": \"%s\",\"limit\": %d,\"offset\": %d,\"domains\": [%s]}", search, limit, offset, domains)
                    ).execute().body;
            Context context = getApplicationContext();

            DataAuthorSearchResource accountData = null;
            AuthorSearchAccountQueriesResource accountQueries = null;
            AuthorResource journalistById = null;
            ArrayList<Article> articles = null;
            // A missing level anywhere in the nested response leaves articles null; the same chain
            // is walked again for items.
            if (response != null &&
                    (accountData = response.getData()) != null &&
                    (accountQueries = accountData.getAccountQueries()) != null &&
                    (journalistById = accountQueries.getJournalistById()) != null
            ) {
                articles = journalistById.getArticles();
            }

            ArrayList<HPItem> items = null;
            if (response != null &&
                    (accountData = response.getData()) != null &&
                    (accountQueries = accountData.getAccountQueries()) != null &&
                    (journalistById = accountQueries.getJournalistById()) != null
            ) {
                // The offset is passed to getHPItems as well as to the store below.
                items = journalistById.getHPItems(offset);
            }

            // With no journalist found, an empty item list and null articles are passed, so the
            // store is still updated for this offset.
            SectionStore.replaceLoadingItems(
                    context,
                    items != null ? items : new ArrayList<>(),
                    articles,
                    74107L,
                    offset
            );
        }

        return Result.success();
    }

    /** Queues the worker for the search term and page offset, under the name Java callers use. */
    public static final class Companion {
        /**
         * These are the keys doWork reads; if offset is missing there, it defaults to 0.
         */
        public static void scheduleWork(String search, int offset) {
            Data input = new Data.Builder()
                    .putString("search", search)
                    .putInt("offset", offset)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLSearchAuthorWorker.class).setInputData(input).build());
        }
    }
}
