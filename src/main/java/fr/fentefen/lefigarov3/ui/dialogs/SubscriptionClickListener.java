package fr.fentefen.lefigarov3.ui.dialogs;

import android.view.View;

import fr.fentefen.lefigarov3.utils.ActivityHelper;

/**
 * Subscribe button of the close-ads login dialog: opens the subscription offer the configuration puts forward.
 */
class SubscriptionClickListener implements View.OnClickListener {

    private final LoginCloseAdsDialog dialog;

    SubscriptionClickListener(LoginCloseAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.openPremiumSubscribeActivity(dialog.getActivity(), 4, null, null, null);
    }
}
