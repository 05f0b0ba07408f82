/*
 * A plain login dialog on the dialog_login layout that sets the login origin to 5, applies fonts
 * to its header, info text and activate button, and makes that button open the customer-account
 * activation page in an in-app web view.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;

public class LoginDialog extends LoginAbstractDialog {

  public static LoginDialog newInstance() {
    return new LoginDialog();
  }

  @Override
  protected int getViewId() {
    return R.layout.dialog_login;
  }

  @Override
  protected void specificCreateView(View view) {
    // This is a fixed origin for the dialog; nothing here reads it from arguments.
    mLoginFrom = 5;
    FontUtils.applyClarendonBTFont(view.findViewById(R.id.header1));
    FontUtils.applyLatoRegularFont(view.findViewById(R.id.info1));
    FontUtils.applyLatoLightFont(view.findViewById(R.id.login_button_activate));
    view.findViewById(R.id.login_button_activate).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivityHelper.openWebViewActivity(getActivity(),
            "https://client.newspaper.example/portal/espaceclient/afficherInitialisation?noheader&utm_source=app&utm_medium=sms&utm_campaign=com.example.newsapp",
            null, null);
      }
    });
  }
}
