/*
 * Draws a plain drawer row. The data object must be the title String and the icon object a
 * drawable resource id; other types fail with a ClassCastException. Five listed layouts get a Lato
 * Regular title and all others get Clarendon. The premium layout also shows a title that depends
 * on UtilsBase.isPremium() and a button that closes the drawer and then opens the premium
 * subscription screen.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class SimpleDrawerMenuItem extends DrawerMenuItem
{
    public SimpleDrawerMenuItem(int layoutId, Object dataObj, Object iconObj,
            View.OnClickListener onClickListener) {
        super(layoutId, dataObj, iconObj, onClickListener);
    }
    
    @Override
    public void populateView(View v) {
        super.populateView(v);
        
        // The font is chosen by comparing layout ids, so any new layout that should use the
        // regular font has to be added to this list.
        if (mLayoutId == R.layout.view_simple_drawer_menu_item_alt
                || mLayoutId == R.layout.view_simple_drawer_menu_item_alt_margin
                || mLayoutId == R.layout.view_drawer_menu_read_later
                || mLayoutId == R.layout.view_drawer_menu_mes_alertes
                || mLayoutId == R.layout.view_drawer_menu_ma_une)
            FontUtils.applyLatoRegularFont(v.findViewById(android.R.id.title));
        else
            FontUtils.applyClarendonLTFont(v.findViewById(android.R.id.title));
        
        ((ImageView) v.findViewById(android.R.id.icon)).setImageResource((Integer) mIconObj);
        ((TextView) v.findViewById(android.R.id.title)).setText((String) mDataObj);
        // For the premium layout, the title set just above from mDataObj is overwritten by one of
        // two string resources.
        if (mLayoutId == R.layout.view_simple_drawer_menu_item_premium) {
            FontUtils.applyLatoBoldFont(v.findViewById(R.id.premium_button));
            ((TextView) v.findViewById(android.R.id.title)).setText(
                    UtilsBase.isPremium() ? 
                            R.string.drawer_premium_text_premium : R.string.drawer_premium_text_normal );
            // The listener casts the view's context to BaseActivity, so the row must be inflated
            // with that activity as its context. The drawer closes before the subscription screen
            // opens.
            v.findViewById(R.id.premium_button).setOnClickListener(clicked -> {
                v.getContext();
                ((BaseActivity) v.getContext()).closeDrawer();
                ActivityHelper.openPremiumSubscribeActivity(v.getContext(), 6, null, null, null);
            });
        }
    }
}
