package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;

/**
 * The subscribe button of a series card: subscribes to or unsubscribes from the series, keyed by
 * its id.
 */
public final class SerieSubscribeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeSectionFragment fragment;
    public final View view;
    public final TopicFirstItem item;

    public SerieSubscribeClickListener(int kind, HomeSectionFragment fragment, View view, TopicFirstItem item) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View clicked) {
        fragment.bindSerieSubscribe(view, item.getTitle(), item.getGraphQLId());
    }
}
