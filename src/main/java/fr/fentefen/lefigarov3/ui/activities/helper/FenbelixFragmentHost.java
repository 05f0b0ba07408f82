package fr.fentefen.lefigarov3.ui.activities.helper;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;

/**
 * An activity that opens what its feed fragments' cards point to: a topic, the first episode of a
 * serie, a linked news item.
 */
public interface FenbelixFragmentHost {

    void onTopicClicked(TopicFirstItem topicItem);

    void onSerieFirstTapped(ArticleBase article);

    void onLinkProfileNewsItemClicked(LinkProfile linkProfile);
}
