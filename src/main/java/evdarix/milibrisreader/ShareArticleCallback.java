package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.ArticleShareResponse;

/**
 * Answer to offering the article: opens the share chooser with the gift link and keeps the
 * remaining-quota message for the screen to show when it comes back. Any other answer shows the
 * offer error; a 401 also schedules a token refresh.
 */
public final class ShareArticleCallback implements ActionSource {
    /** Root of the links that open an offered article. */
    public static final String shareBaseUrl = System.getProperty("fenbelix.offer.server",
            "https://www.newspaper.example/offrir-article/");

    public final ArticleFragment3 fragment;

    public ShareArticleCallback(ArticleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call call, ApiResponse response) {
        ArticleShareResponse body = (ArticleShareResponse) response.body;
        if (body == null || body.getData() == null || TextUtils.isEmpty(body.getData().getShareId())
                || fragment.getView() == null || fragment.getActivity() == null || fragment.article == null) {
            if (response.rawResponse != null && response.rawResponse.code() == 401) {
                ViewUtils2.scheduleTokenRefresh(-1, true, false);
            }
            fragment.showOfferError();
            return;
        }
        String shareId = body.getData().getShareId();
        int quota = body.getData().getQuota();
        String shareLink = shareBaseUrl + fragment.article.getId() + "?shareId=" + shareId
                + "&utm_source=daily_app_android&utm_medium=share&utm_campaign=offer_article";
        String shareText = fragment.getString(R.string.article_offer_share_mail_body, fragment.article.getShareTitle(), shareLink);
        // Below 2 offers left (0 included) the zero/one wording is used.
        String message = fragment.getString(quota < 2 ? R.string.article_offer_bottom_share_result_zero_one
                : R.string.article_offer_bottom_share_result_many, quota);
        fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putBoolean("fr.fentefen.lefigarov3.data.article_offer_was_shared", true).apply();
        fragment.startActivity(Intent.createChooser(
                AppHelper.createShareIntent(fragment.getString(R.string.article_offer_share_mail_topic), shareText),
                fragment.getString(R.string.share_other_text)));
        fragment.hideOfferBackground();
        // Shown by onResume, once the share chooser closes.
        fragment.dynamicContentShown = message;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        fragment.showOfferError();
    }
}
