package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Comparator;

import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import kotlin.jvm.functions.Function1;

/**
 * Orders or picks list items by kind: 8 sorts podcast shows by their latest episode, 9 by when
 * they were last used, newest first; 15 keeps the newsletters that have a name to show.
 */
public final class ItemSelector implements Comparator<Object>, Function1<Object, Boolean> {
    public final int kind;

    public ItemSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        PodcastShow a = (PodcastShow) first;
        PodcastShow b = (PodcastShow) second;
        if (kind == 8) {
            return Long.compare(b.getLastEpisodeDate(), a.getLastEpisodeDate());
        }
        return Long.compare(b.getLastUseTimestamp(), a.getLastUseTimestamp());
    }

    @Override
    public Boolean invoke(Object item) {
        return !TextUtils.isEmpty(((Newsletter) item).getName());
    }
}
