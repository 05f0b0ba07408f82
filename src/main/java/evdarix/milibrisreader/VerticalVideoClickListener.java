package evdarix.milibrisreader;

import android.view.View;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * The vertical videos block: opens the videos, starting with the one shown.
 */
public final class VerticalVideoClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final List<LinkProfile> links;
    private final LinkProfile firstLink;

    public VerticalVideoClickListener(HPFragment.HPAdapter adapter, List<LinkProfile> links, LinkProfile firstLink) {
        this.adapter = adapter;
        this.links = links;
        this.firstLink = firstLink;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.openMultiVideo(adapter, links, firstLink, v);
    }
}
