package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLinkPosition;
import fr.fentefen.lefigarov3.data.model.graphql.helper.CrossLinkResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SuggestedResourceResponse;

import java.util.List;

/**
 * Answers to the article screen's extra content requests. Kind 0: the magazine section's suggested
 * article (the article itself left out), then bound. Kind 1: the article's cross links, sorted by
 * position (after the first paragraph, end of the recommendations, in the content) and bound; an
 * empty answer leaves the lists as they are. A failure changes nothing.
 */
public final class ArticleContentCallback implements ActionSource {
    public final ArticleFragment3 fragment;
    public final int kind;

    public ArticleContentCallback(ArticleFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, ApiResponse response) {
        if (response.body == null || fragment.article == null) {
            return;
        }
        if (kind == 0) {
            fragment.suggestedResource = ((SuggestedResourceResponse) response.body).getSuggestedResource(fragment.article.getUrl());
            fragment.bindSuggestedArticle();
            return;
        }
        List<CrossLink> links = ((CrossLinkResourceResponse) response.body).getCrossLinks();
        if (links.isEmpty()) {
            return;
        }
        fragment.crossLinks.clear();
        fragment.collectionList.clear();
        for (CrossLink link : links) {
            if (link.getPosition() == CrossLinkPosition.AFTER_FIRST_PARAGRAPH) {
                fragment.crossLinks.add(link);
            } else if (link.getPosition() == CrossLinkPosition.END_OF_RECOMMENDED_CONTENT) {
                fragment.collectionList.add(link);
            } else if (link.getPosition() == CrossLinkPosition.IN_CONTENT) {
                fragment.bannerItems.add(link);
            }
        }
        fragment.bindCrossLinks();
        fragment.mergeRecommendedArticles();
        fragment.bindCrossLinks2();
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }
}
