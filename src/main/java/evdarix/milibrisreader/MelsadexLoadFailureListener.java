package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import fr.fentefen.lefigarov3.R;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.AdRatio;
import tv.melsadex.sdk.mediation.MelsadexAdapterListener;

/**
 * Places a mediated in-read ad's tracker view in the banner container and resizes the banner and
 * its holder to the ad's ratio.
 */
public final class MelsadexLoadFailureListener implements MelsadexAdapterListener {
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final View view;

    public MelsadexLoadFailureListener(Activity activity, SubscriptionGroup adsSubscription, View view) {
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.view = view;
    }

    @Override
    public void adOpportunityTrackerView(AdOpportunityTrackerView trackerView) {
        if (view.findViewById(R.id.banner_container) != null) {
            ((ViewGroup) view.findViewById(R.id.banner_container)).addView(trackerView);
        }
    }

    @Override
    public void onRatioUpdated(final AdRatio adRatio) {
        view.findViewById(R.id.banner_holder_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.findViewById(R.id.banner_holder_layout).getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        View banner = view.findViewById(R.id.banner);
                        if (banner != null) {
                            ViewGroup.LayoutParams params = banner.getLayoutParams();
                            params.height = adRatio.calculateHeight(banner.getMeasuredWidth());
                            banner.setLayoutParams(params);
                        }
                        View container = view.findViewById(R.id.banner_container);
                        if (container != null) {
                            int width = container.getMeasuredWidth();
                            int ratio = adRatio.calculateHeight(width);
                            // Capped at a square, but never below half the ratio height.
                            int height = Math.max(Math.min(ratio, width), ratio / 2);
                            View holder = view.findViewById(R.id.banner_holder_layout);
                            ViewGroup.LayoutParams holderParams = holder.getLayoutParams();
                            holderParams.height = height;
                            holder.setLayoutParams(holderParams);
                        }
                    }
                });
    }
}
