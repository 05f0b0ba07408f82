package evdarix.milibrisreader;

import android.view.View;

/**
 * A screen with the premium info block, shown to readers without a subscription.
 */
public interface PremiumInfoFragment {
    View getView();
}
