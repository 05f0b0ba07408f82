/*
 * A free-tier login dialog on the dialog_login_free layout that takes its login origin through
 * arguments, relabels the header and connect button, and makes the subscription button open the
 * account login page in an in-app web view.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;

public class LoginFreeDialog extends LoginAbstractDialog {

  public static LoginFreeDialog newInstance(int referenceId) {
    LoginFreeDialog dialog = new LoginFreeDialog();
    Bundle b = new Bundle();
    // The reference is stored under the key login_from; this class never assigns mLoginFrom
    // itself.
    b.putInt("login_from", referenceId);
    dialog.setArguments(b);
    return dialog;
  }

  @Override
  protected int getViewId() {
    return R.layout.dialog_login_free;
  }

  @Override
  protected void specificCreateView(View view) {
    FontUtils.applyClarendonBTFont(view.findViewById(R.id.free_header));
    FontUtils.applyLatoRegularFont(view.findViewById(R.id.free_info));
    FontUtils.applyClarendonBTFont(view.findViewById(R.id.create_header));
    FontUtils.applyLatoRegularFont(view.findViewById(R.id.login_subscription));

    TextView headerTV = view.findViewById(R.id.header_login);
    headerTV.setText(getString(R.string.login_free_login_header));
    TextView acceptButton = view.findViewById(R.id.login_button_connect);
    acceptButton.setText(getString(R.string.login_close_ads_accept));
    // With origin 7 the free info text is replaced by the article-signal login message; any other
    // value keeps the layout's text.
    if (mLoginFrom == 7) {
      TextView tv = view.findViewById(R.id.free_info);
      tv.setText(R.string.article_signal_error_login_info);
    }
    // The connect label reuses the close-ads accept string, so both dialogs show the same button
    // text.
    view.findViewById(R.id.login_subscription_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivityHelper.openWebViewActivity(getActivity(),
            "https://plus.newspaper.example/fpservice/fp_auth/login?app_id=YOUR_APP_ID&public=1&force_update=0&level_name=light&action_premium=1&xtor=AL-208",
            null, null);
      }
    });
  }
}
