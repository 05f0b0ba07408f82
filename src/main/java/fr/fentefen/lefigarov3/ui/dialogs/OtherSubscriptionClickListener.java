package fr.fentefen.lefigarov3.ui.dialogs;

import android.view.View;

import fr.fentefen.lefigarov3.utils.ActivityHelper;

/**
 * "Other offers" of the close-ads login dialog: opens the landing with every subscription offer.
 */
class OtherSubscriptionClickListener implements View.OnClickListener {

    private final LoginCloseAdsDialog dialog;

    OtherSubscriptionClickListener(LoginCloseAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.openDefaultPremiumSubscribeActivity(dialog.getActivity(), 4, null, null, null);
    }
}
