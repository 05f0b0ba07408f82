/*
 * Retrofit callback that stores the serie-topic info from a topic-resource response on the
 * fragment's article, then rebuilds the bottom serie-topic view and, when buildSerieTopicView was
 * true at construction, the top one first. Failures are ignored, as are responses with no body, no
 * info or no article.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import fr.fentefen.lefigarov3.data.model.graphql.SerieTopicInfo;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TopicResourceCallback implements Callback<TopicResourceResponse> {

    final ArticleFragment articleFragment;
    final boolean buildSerieTopicView;

    TopicResourceCallback(final ArticleFragment articleFragment, final boolean buildSerieTopicView) {
        this.articleFragment = articleFragment;
        this.buildSerieTopicView = buildSerieTopicView;
    }

    @Override
    public void onResponse(final Call<TopicResourceResponse> call, final Response<TopicResourceResponse> response) {
        if (response.body() != null) {
            SerieTopicInfo serieTopicInfo = response.body().getSerieTopicInfo();
            if (serieTopicInfo != null && ArticleFragment.getArticle(articleFragment) != null) {
                ArticleFragment.getArticle(articleFragment).setSerieTopicInfo(serieTopicInfo);
                // The rebuild is posted to the view so it runs on the main thread after the
                // article is updated; without a view, only the data is stored.
                if (articleFragment.getView() != null) {
                    articleFragment.getView().post(() -> {
                        if (buildSerieTopicView)
                            ArticleFragment.accessBuildSerieTopicView(articleFragment);
                        ArticleFragment.accessBuildBottomSerieTopicView(articleFragment);
                    });
                }
            }
        }
    }

    @Override
    public void onFailure(final Call<TopicResourceResponse> call, final Throwable t) {
    }
}
