package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * The article screen's receiver: a screenshot shows the share (or, with premium access, the offer)
 * pop-up; new subscription info re-applies the paywall.
 */
public final class ArticleBroadcastReceiver extends BroadcastReceiver {
    public final ArticleFragment3 fragment;

    public ArticleBroadcastReceiver(ArticleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("fenbelix.action.SCREEN_SHOOT_TAKEN".equals(intent.getAction())) {
            View root = fragment.getView();
            if (root == null || !fragment.articleBound) {
                return;
            }
            root.findViewById(R.id.article_details_screen_shoot_pop_up).setVisibility(View.VISIBLE);
            boolean offer = fragment.article != null && fragment.hasPremiumAccess();
            root.findViewById(R.id.article_details_screen_shoot_pop_up_offer_layout).setVisibility(offer ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.article_details_screen_shoot_pop_up_share_layout).setVisibility(offer ? View.GONE : View.VISIBLE);
            ((TextView) root.findViewById(R.id.article_details_screen_shoot_pop_up_info)).setText(offer
                    ? R.string.article_details_screen_shoot_info_premium : R.string.article_details_screen_shoot_info_freemium);
        } else if ("fenbelix.action.SUBSCRIPTION_INFO_GOT".equals(intent.getAction())) {
            fragment.applyPaywallRestriction();
        }
    }
}
