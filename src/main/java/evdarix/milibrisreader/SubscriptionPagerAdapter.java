package evdarix.milibrisreader;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.ui.fragments.SubscriptionLandingV1Fragment;

/**
 * Pages of the subscription landing screen: one per premium plan, in the order of their ids, titled
 * with the plan's name for the tabs.
 */
public final class SubscriptionPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public SubscriptionPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return SubscriptionLandingV1Fragment.Companion.newInstance(PremiumSubscription.values()[position]);
    }

    @Override
    public int getCount() {
        return PremiumSubscription.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(PremiumSubscription.values()[position].getNameId());
    }
}
