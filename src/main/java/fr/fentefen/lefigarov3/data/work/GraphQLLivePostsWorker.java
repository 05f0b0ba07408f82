/*
 * Refreshes the live posts of one article and stores the result. Companion.scheduleWork enqueues
 * the worker with the article url. doWork loads the article by its url without the query part,
 * then, if the article's posts data has an external id and a version, asks getLiveUpdate for the
 * changes since that version. When the reply carries a new version and a defined live status, it
 * merges the updated posts into the article's list and passes the list through a ListLimiter of
 * 20. It then saves the article and updates the live posts cache. Every Exception is caught and
 * ignored, and success is returned.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleDataResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.ListLimiter;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLLivePostsWorker extends Worker {
    
    public GraphQLLivePostsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        final String url = getInputData().getString("url");
        try {
            // TextUtils.isEmpty covers both a null and an empty url.
            if (!TextUtils.isEmpty(url)) {
                // The query part is stripped only for this lookup; the unstripped url is the one
                // passed to saveArticle and updateLivePostsCache.
                final SingleArticleResponse response = ApiService.graphQlService.queryByUrlJson(String.format("{\n" +
                        "\"url\": \"%s\"}", AppHelper.stripQueryFromUrl(url))).execute().body;
                
                Article article = null;
                PostDataSimplified simplified = null;
                SingleArticleDataResponse data = response != null ? response.getData() : null;
                ResourceResponse resourceResponse = data != null ? data.getResource() : null;
                if (resourceResponse != null) {
                    article = resourceResponse.getArticle();
                }
                if (article != null) {
                    // The external id and the version must both be non-empty; otherwise nothing is
                    // requested, saved or cached.
                    if (article.getPostsData() != null
                            && article.getPostsData().getExternalId() != null
                            && article.getPostsData().getExternalId().length() > 0
                            && article.getPostsData() != null
                            && article.getPostsData().getVersion() != null
                            && article.getPostsData().getVersion().length() > 0
                    ) {
                        // Example: external id "e1" and version "v3" give {"externalId":
                        // "e1","version": "v3"}.
                        final UpdateLiveResponse updateLiveResponse =
                                ApiService.graphQlService.getLiveUpdate(String.format("{\"externalId\": \"%s\",\"version\": \"%s\"}",
                                article.getPostsData() != null ?
                                        article.getPostsData().getExternalId() :
                                        null,
                                        article.getPostsData() != null ?
                                                article.getPostsData().getVersion() :
                                                null))
                                        .execute().body;
                        UpdateLiveResponse.UpdateLiveDataResponse updateLiveDataResponse = updateLiveResponse != null ? updateLiveResponse.getData() : null;
                        UpdateLiveResponse.UpdateLiveGetPostsResponse updateLiveGetPostsResponse = updateLiveDataResponse != null ? updateLiveDataResponse.getGetPosts() : null;
                        
                        // The reply is applied only when it has a non-empty version and a status
                        // that LiveStatus maps to a value other than UNDEFINED. Otherwise the
                        // article is saved unchanged and simplified stays null.
                        if (updateLiveGetPostsResponse != null &&
                                updateLiveGetPostsResponse.getVersion() != null &&
                                updateLiveGetPostsResponse.getVersion().length() > 0 &&
                                LiveStatus.Companion.getLiveStatus(updateLiveGetPostsResponse.getStatus()) != LiveStatus.UNDEFINED
                        ) {
                            // Status and version are copied before the posts are merged, so the
                            // saved article records the version the merged posts belong to.
                            article.setLiveStatus(updateLiveGetPostsResponse.getStatus());

                            if (article.getPostsData() != null)
                                article.getPostsData().setVersion(updateLiveGetPostsResponse.getVersion());

                            // Updates are applied in the order received, so a later entry for the
                            // same id overrides an earlier one.
                            for (Post post : updateLiveGetPostsResponse.getUpdatedPosts()) {
                                int index = -1;
                                // Statuses not listed here leave the list untouched, since the
                                // switch has no default.
                                switch (post.getStatus()) {
                                    case CREATED:
                                    case REPUBLISHED:
                                    case MODIFIED:
                                        index = -1;
                                        int position = 0;
                                        // The loop breaks before position is incremented, so index
                                        // is the position of the match: a match on the third post
                                        // gives 2.
                                        for (Iterator<Post> it = article.getPostsData().getPosts().iterator(); it.hasNext(); position++) {
                                            if (Equality.areEqual(it.next().getId(), post.getId())) {
                                                index = position;
                                                break;
                                            }
                                        }
                                        // A known post is replaced in place and keeps its
                                        // position; an unknown one is appended at the end.
                                        if (index >= 0) {
                                            article.getPostsData().getPosts().set(index, post);
                                        } else {
                                            article.getPostsData().getPosts().add(post);
                                        }
                                        break;
                                    case DELETED:
                                    case UNPUBLISHED:
                                        // Only the first post with a matching id is chosen for
                                        // removal.
                                        Post postToDelete = null;
                                        for (Post articlePost : article.getPostsData().getPosts()) {
                                            if (Equality.areEqual(articlePost.getId(), post.getId())) {
                                                postToDelete = articlePost;
                                                break;
                                            }
                                        }
                                        article.getPostsData().getPosts().remove(postToDelete);
                                        break;
                                }
                            }
                            
                            if (article.getPostsData() != null) {
                                // The posts are rebuilt into a new ArrayList from what
                                // CollectionUtils.filter keeps under a ListLimiter of 20.
                                article.getPostsData().setPosts(new ArrayList<>((Collection) CollectionUtils.filter(new ListLimiter(20), article.getPostsData().getPosts())));
                            }
                            if (article.getPostsData() != null) {
                                // The simplified data is taken after the filtering step, so the
                                // cache reflects the same list that is saved.
                                simplified = article.getPostsData().getPostDataSimplified();
                            }
                        }
                        // This runs whenever the posts data had both ids, even when the update was
                        // not applied. In that case the cache update below receives a null
                        // simplified value.
                        SectionStore.saveArticle(getApplicationContext(), article, null, url, 0L, true);
                        ReaderHelpers.updateLivePostsCache(getApplicationContext(), url, simplified);
                    }
                }
            }
        } catch (Exception e) {
            // Failed live updates are ignored
        }
        // Success is returned even when the update failed and was ignored.
        return Result.success();
    }

    /** Queues one refresh of the live posts of the article at the url, under the name Java callers use. */
    public static final class Companion {
        /**
         * Uses the same "url" key that doWork reads.
         */
        public static void scheduleWork(String url) {
            androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLLivePostsWorker.class)
                    .setInputData(new androidx.work.Data.Builder().putString("url", url).build()).build());
        }
    }
}
