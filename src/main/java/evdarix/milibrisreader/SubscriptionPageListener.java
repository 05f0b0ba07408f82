package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;

/**
 * Selects the subscription plan whose page the reader swiped to on the subscription screen (a
 * plan's id is its page index).
 */
public final class SubscriptionPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final SubscriptionLandingV1Activity activity;
    private final int kind;

    public SubscriptionPageListener(SubscriptionLandingV1Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        for (PremiumSubscription subscription : PremiumSubscription.values()) {
            if (subscription.getId() == position) {
                activity.selectSubscription(subscription);
                return;
            }
        }
    }
}
