/*
 * Click handler for a cross-link in an article that logs an analytics event and then opens a
 * screen for the link's URL. Both mode branches run the same steps. When the fragment has an
 * activity whose application context is an AppApplication, it records event 90015 with the
 * article's share title, its id and the link title without HTML. It then asks the application to
 * open screen 17 with the link URL.
 */
package evdarix.milibrisreader;

import android.text.Html;
import android.view.View;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;

import java.util.HashMap;

public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final ArticleFragment3 fragment;
    public final CrossLink link;

    public ShareClickListener(ArticleFragment3 fragment, CrossLink link, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        CrossLink link = this.link;
        ArticleFragment3 fragment = this.fragment;

        switch (mode) {
            case 0: {
                DateFormatter formatter = ArticleFragment3.logger;
                // A null activity or another application type turns the click into a no-op, so
                // nothing is tracked or opened.
                if (fragment.getActivity() != null && fragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    HashMap map = new HashMap();
                    map.put("article_title", fragment.article.getShareTitle());
                    map.put("graphql_id", fragment.article.getId());
                    // Html.fromHtml removes markup and decodes entities; for example, the title
                    // "<b>A &amp; B</b>" is sent as "A & B".
                    map.put("value", Html.fromHtml(link.getTitle()).toString());
                    Analytics2.trackEvent(fragment.getActivity(), 90015, map);

                    // Tracking runs before navigation, so the event is already logged even if
                    // opening the screen throws.
                    HashMap shareParams = new HashMap();
                    shareParams.put("url", link.getUrl());
                    ((LeFenbelixApplication) ((AppApplication) fragment.getActivity().getApplicationContext())).openActivity(fragment.getActivity(), 17, shareParams);
                    return;
                }
                return;
            }
            default: {
                DateFormatter formatter = ArticleFragment3.logger;
                // Same checks and steps as mode 0.
                if (fragment.getActivity() != null && fragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    HashMap map = new HashMap();
                    map.put("article_title", fragment.article.getShareTitle());
                    map.put("graphql_id", fragment.article.getId());
                    map.put("value", Html.fromHtml(link.getTitle()).toString());
                    Analytics2.trackEvent(fragment.getActivity(), 90015, map);

                    HashMap shareParams = new HashMap();
                    shareParams.put("url", link.getUrl());
                    ((LeFenbelixApplication) ((AppApplication) fragment.getActivity().getApplicationContext())).openActivity(fragment.getActivity(), 17, shareParams);
                    return;
                }
                return;
            }
        }
    }
}
