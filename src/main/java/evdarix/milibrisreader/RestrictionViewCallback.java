package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import fr.fentefen.lefigarov3.R;

/**
 * Watches the article's paywall block while the page scrolls: once its centre is on screen, the
 * paywall view is tracked, once per time the screen is shown. {@code kind} picks the block: 0 the
 * subscription status block, 1 the anniversary offer, 2 the default paywall.
 */
public final class RestrictionViewCallback implements ViewTreeObserver.OnScrollChangedListener {
    public final ArticleFragment3 fragment;
    public final int kind;
    private int screenHeight;
    private int viewHeight;

    public RestrictionViewCallback(ArticleFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onScrollChanged() {
        View root = fragment.getView();
        // crossLinksLoaded is the screen's "paywall view tracked" flag, cleared on start and hide.
        if (fragment.crossLinksLoaded || !fragment.articleBound || root == null || fragment.article == null) {
            return;
        }
        View block = root.findViewById(kind == 0 ? R.id.subscription_status_restriction_block_layout
                : kind == 1 ? R.id.restriction_anniversary_block : R.id.restriction_block);
        // A view not laid out yet reports a height of 0, so heights are read again until both are set.
        if (screenHeight == 0 || viewHeight == 0) {
            screenHeight = AppHelper.getScreenHeight(fragment.getContext());
            viewHeight = block.getHeight();
        }
        int[] location = new int[2];
        block.getLocationOnScreen(location);
        int centre = location[1] + viewHeight / 2;
        if (centre < screenHeight && centre > 0) {
            fragment.crossLinksLoaded = true;
            HashMap<String, Object> params = new HashMap<>();
            String paywallHeight = fragment.article.getPaywallHeightStatParam();
            if (!TextUtils.isEmpty(paywallHeight)) {
                params.put("paywall_height", paywallHeight);
            }
            Analytics2.trackEvent(fragment.getActivity(), 14009, params);
        }
    }
}
