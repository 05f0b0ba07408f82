/*
 * Draws the drawer's account row in one of two states, chosen by whether AppConstants.currentUser
 * is non-null when the row is drawn. The connected state shows a greeting built from the user's
 * name and a login button set up through UtilsBase. The not-connected state shows the connect
 * button with a fixed label set in code.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Drawer row that switches between connected and not-connected layouts depending on whether
 * AppConstants.currentUser is set.
 */
public class LoginMenuItem extends DrawerMenuItem
{
    public LoginMenuItem(int layoutId, Object dataObj, Object iconObj, 
            View.OnClickListener onClickListener) {
        super(layoutId, dataObj, iconObj, onClickListener);
    }
    
    @Override
    public void populateView(View v) {
        super.populateView(v);
        
        // Read on every populate, so redrawing the row after a login or logout switches its state.
        final boolean isConnected = AppConstants.currentUser != null;
        
        // Each branch hides the other state's container with GONE, so the hidden state takes no
        // space.
        if (isConnected) {
            v.findViewById(R.id.state_connected).setVisibility(View.VISIBLE);
            v.findViewById(R.id.state_not_connected).setVisibility(View.GONE);
            
            // drawer_login is a format string that receives the user's name as its argument.
            FontUtils.applyLatoRegularFont(v.findViewById(R.id.login_text));
            ((TextView) v.findViewById(R.id.login_text))
                    .setText(v.getContext().getString(
                            R.string.drawer_login, AppConstants.currentUser.getName()));
            
            UtilsBase.setLoginButton(v.getContext(),
                    ((ImageView) v.findViewById(R.id.login)), false);
        } else {
            v.findViewById(R.id.state_connected).setVisibility(View.GONE);
            v.findViewById(R.id.state_not_connected).setVisibility(View.VISIBLE);

            // The label set below replaces whatever text the layout gives this button.
            View button = v.findViewById(R.id.menu_connect_button);
            FontUtils.applyLatoBoldFont(button);

            ((TextView) button).setText("Offert par ✨ Alex ✨");
        }
    }
}
