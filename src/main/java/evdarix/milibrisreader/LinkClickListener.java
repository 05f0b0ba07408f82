/*
 * Handles clicks on a link inside an article fragment, with two behaviours chosen by kind. Kind 0
 * opens the link as an article: in place when the host activity is an ArticleActivity, and through
 * LaunchHelper otherwise. Any other kind logs an analytics event and then opens the link in a
 * browser.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.HashMap;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleFragment3 fragment;
    public final Link link;

    public LinkClickListener(ArticleFragment3 fragment, Link link, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArticleFragment3 fr = this.fragment;
                Link lk = this.link;

                if (fr.getActivity() instanceof ArticleActivity) {
                    ArticleActivity art = (ArticleActivity) fr.getActivity();
                    art.openArticle(lk.getUrl());
                } else {
                    // Outside ArticleActivity, the fragment's last refresh time and article index
                    // are passed along with the URL, and both flags are false.
                    LaunchHelper.openArticle(
                            fr.getActivity(),
                            fr.lastRefreshTime,
                            lk.getUrl(),
                            fr.articleIndex,
                            false,
                            false
                    );
                }
                break;
            }
            default: {
                ArticleFragment3 fr2 = this.fragment;
                Link lk2 = this.link;

                // The event carries the fragment's article and the link URL, and it is sent before
                // the browser opens.
                HashMap<String, Object> params = new HashMap<>();
                params.put("article", fr2.article);
                params.put("link_url", lk2.getUrl());
                Analytics2.trackEvent(fr2.getActivity(), 16003, params);
                NavigationUtils.openUrlInBrowser(fr2.getActivity(), lk2.getUrl());
            }
        }
    }
}
