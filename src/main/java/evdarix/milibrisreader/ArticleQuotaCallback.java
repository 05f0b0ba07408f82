/*
 * Fills the article offer panel of an ArticleFragment3 from an article quota API response, or
 * shows the fragment's offer error. On a usable response it reveals the header and info layout,
 * hides the spinner, writes a remaining/maximum counter and picks one of three info messages by
 * the remaining quota. Any other outcome leads to showOfferError, and a 401 status first schedules
 * a token refresh. The fragment is held for the callback's lifetime and all views are looked up in
 * its current view.
 */
package evdarix.milibrisreader;

import android.text.Html;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.ArticlesQuotaResponse;

public final class ArticleQuotaCallback implements ActionSource {

    /**
     * The fragment whose view is filled in; every update goes through its getView() and resources.
     */
    public final ArticleFragment3 fragment;

    public ArticleQuotaCallback(ArticleFragment3 articlefragment3)
    {
        fragment = articlefragment3;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable)
    {
        fragment.showOfferError();
    }

    @Override
    public final void onResponse(Call call, ApiResponse response)
    {
        // The response is used only when it has a body with data and the fragment still has a view
        // and an activity. Otherwise the code falls through to the error path, even when the
        // request itself succeeded.
        if (response.body != null && ((ArticlesQuotaResponse)response.body).getData() != null && fragment.getView() != null && fragment.getActivity() != null)
        {
            Object obj = (ArticlesQuotaResponse)response.body;
            // The remaining quota and the maximum quota; with quota 2 and max 5 the counter below
            // reads "2/5".
            int i = ((ArticlesQuotaResponse) (obj)).getData().getQuota();
            int j = ((ArticlesQuotaResponse) (obj)).getData().getMaxQuota();
            fragment.getView().findViewById(R.id.article_offer_header).setVisibility(0);
            fragment.getView().findViewById(R.id.article_offer_info_layout).setVisibility(0);
            fragment.getView().findViewById(R.id.article_offer_spinner).setVisibility(8);
            ((TextView)fragment.getView().findViewById(R.id.article_offer_remaining)).setText((new StringBuilder()).append(i).append("/").append(j).toString());
            String info;
            // Zero or a negative quota shows the zero-articles text built with the maximum and
            // hides the share button (8 is View.GONE). One shows the singular text, and any larger
            // count shows the plural text built with the remaining count; both make the button
            // visible (0 is View.VISIBLE).
            if (i <= 0)
            {
                info = fragment.getString(R.string.article_offer_bottom_info_zero_articles, new Object[] {
                    Integer.valueOf(j)
                });
                StringUtils.setViewVisibility(fragment, R.id.article_offer_share_button, 8);
            } else
            {
                if (i == 1)
                {
                    info = fragment.getString(R.string.article_offer_bottom_info_one_article);
                    StringUtils.setViewVisibility(fragment, R.id.article_offer_share_button, 0);
                } else
                {
                    info = fragment.getString(R.string.article_offer_bottom_info_many_articles, new Object[] {
                        Integer.valueOf(i)
                    });
                    StringUtils.setViewVisibility(fragment, R.id.article_offer_share_button, 0);
                }
            }
            ((TextView)fragment.getView().findViewById(R.id.article_offer_info)).setText(Html.fromHtml(info));
            ((TextView)fragment.getView().findViewById(R.id.article_offer_share_clickable)).setText(AppConstants.appConfiguration.getOfferArticleCTALabel());
            ((TextView)fragment.getView().findViewById(R.id.article_offer_link)).setText(Html.fromHtml(fragment.getString(R.string.article_offer_bottom_ask)));
            return;
        }
        // An unauthorized status triggers a token refresh before the error is shown. Other
        // failures show the error directly.
        if (response.rawResponse.code() == 401)
        {
            ViewUtils2.scheduleTokenRefresh(-1, true, false);
        }
        fragment.showOfferError();
    }
}
