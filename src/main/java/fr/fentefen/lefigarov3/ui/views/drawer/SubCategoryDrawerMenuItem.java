/*
 * Draws a sub-category row with a Lato Regular title. The title is the category's name unless a
 * special name was given at construction, which then takes its place.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.utils.FontUtils;

public class SubCategoryDrawerMenuItem extends DrawerMenuItem
{
    private String mSpecialName = null;
    
    public SubCategoryDrawerMenuItem(int layoutId, Object dataObj, Object iconObj,
            String specialName, View.OnClickListener onClickListener) {
        super(layoutId, dataObj, iconObj, onClickListener);
        mSpecialName = specialName;
    }
    
    @Override
    public void populateView(View v) {
        super.populateView(v);
        FontUtils.applyLatoRegularFont(v.findViewById(android.R.id.title));
        
        // Without a special name, mDataObj must be a Category. With one, mDataObj is not read here
        // and still becomes the view's tag.
        if (mSpecialName == null) {
            String name = ((Category) mDataObj).getName();
            ((TextView) v.findViewById(android.R.id.title)).setText(name);
        } else {
            ((TextView) v.findViewById(android.R.id.title)).setText(mSpecialName);
        }
    }
}
