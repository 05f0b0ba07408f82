/*
 * A login dialog on the dialog_login_close_ads layout that relabels the header and connect button,
 * sets the login origin to 4, and wires a subscription button and an "other offers" button through
 * listener objects built with this dialog. The subscription path starts a purchase of the ACCESS
 * subscription. On success it refreshes a MainActivity host and then dismisses. The other path
 * opens the premium subscribe screen.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SubscriptionPurchaseResult;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;

public class LoginCloseAdsDialog extends LoginAbstractDialog {

  /**
   * Stat name prefix
   */
  private static final String STAT_PREFIX = "Abonnement::Stoppub::";

  /**
   * No arguments bundle is set on the returned dialog.
   */
  public static LoginCloseAdsDialog newInstance(String reference) {
    return new LoginCloseAdsDialog();
  }

  /**
   * Buy subscription
   */
  private void purchaseSubscription(View v) {
    // The second argument is 4 when an ArticleActivity hosts the dialog and 2 otherwise, including
    // when the dialog is detached and getActivity() returns null.
    Utils.makeSubscriptionPurchase(getActivity(),
        getActivity() == null || !(getActivity() instanceof ArticleActivity) ? 2
            : 4, new SubscriptionPurchaseResult() {
          @Override
          public void purchaseSuccessful() {
            // Only a MainActivity host is told to refresh its mode; the dialog is dismissed
            // whatever the host is.
            if (getActivity() instanceof MainActivity) {
              ((MainActivity)getActivity()).onModeChanged();
            }
            dismiss();
          }
        }, PremiumSubscription.ACCESS.getSubscriptionId(), null);
  }

  /**
   * Open Premium subscribe activity
   */
  private void openPremiumSubscribe(View v) {
    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 5, null, null, null);
  }

  public void onSubscriptionClick(View view) {
    purchaseSubscription(view);
  }

  public void onOtherSubscriptionClick(View view) {
    openPremiumSubscribe(view);
  }

  @Override
  protected int getViewId() {
    return R.layout.dialog_login_close_ads;
  }

  @Override
  protected void populateArguments(Bundle arguments) {
    super.populateArguments(arguments);
  }

  @Override
  protected void saveState(Bundle outState) {
    super.saveState(outState);
  }

  @Override
  protected void specificCreateView(View view) {
    // This value is assigned here rather than read from arguments, so every instance reports
    // origin 4.
    mLoginFrom = 4;
    FontUtils.applyLatoRegularFont(view.findViewById(R.id.header1));

    TextView headerTV = view.findViewById(R.id.header_login);
    headerTV.setText(getString(R.string.login_close_ads_login_header));
    TextView acceptButton = view.findViewById(R.id.login_button_connect);
    acceptButton.setText(getString(R.string.login_close_ads_accept));

    view.findViewById(R.id.login_subscription_button).setOnClickListener(new SubscriptionClickListener(this));
    view.findViewById(R.id.login_subscription_other).setOnClickListener(new OtherSubscriptionClickListener(this));
  }

}
