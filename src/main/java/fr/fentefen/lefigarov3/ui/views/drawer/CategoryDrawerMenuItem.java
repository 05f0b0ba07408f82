/*
 * Draws an expandable category row in the drawer, whose arrow points to 180 degrees when open and
 * 0 when closed. The rotation animates only on the draw right after doAnimate(true); otherwise an
 * open row snaps straight to 180 and a closed row leaves its arrow untouched. The icon comes from
 * a resource id or, when the icon object is -1, from a file in the app's private "icons" folder
 * named after the category's icon URL.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.utils.FontUtils;

import java.io.File;

public class CategoryDrawerMenuItem extends DrawerMenuItem
        implements DrawerMenuItem.ExpandableMenuItem {
    private boolean mAnimateOnNextDraw = false;
    
    public CategoryDrawerMenuItem(int layoutId, Object dataObj, Object iconObj, 
            View.OnClickListener onClickListener) {
        super(layoutId, dataObj, iconObj, onClickListener);
    }
    
    /**
     * Arms a one-shot animation; populateView clears the flag after using it.
     */
    public void doAnimate(boolean doAnimate) {
        mAnimateOnNextDraw = doAnimate;
    }
    
    @Override
    public void populateView(View v, boolean isOpen) {
        super.populateView(v);
        
        FontUtils.applyClarendonLTFont(v.findViewById(android.R.id.title));
        if (mAnimateOnNextDraw) {
            if (isOpen) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        ((ImageView) v.findViewById(R.id.arrow)), "rotation", 0, 180);
                anim.start();
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        ((ImageView) v.findViewById(R.id.arrow)), "rotation", 180, 0);
                anim.start();
            }
            mAnimateOnNextDraw = false;
        } else {
            if (isOpen) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        ((ImageView) v.findViewById(R.id.arrow)), "rotation", 0, 180);
                // A zero duration sets the open position at once, for a row that is drawn already
                // expanded.
                anim.setDuration(0);
                anim.start();
            }
        }

        // mIconObj must hold an Integer. The value -1 selects a file icon, and any other value is
        // used as a drawable resource id.
        int icon = (Integer) mIconObj;
        if (icon == -1) {
            // this is the case where we get the icon from files
            String iconUrl = ((Category) mDataObj).getIcon();
            if (iconUrl != null) {
                File iconFolder = v.getContext().getDir("icons", Context.MODE_PRIVATE);
                // The file name comes from URLUtil.guessFileName applied to the icon URL. If no
                // such file exists, or the URL is null, the icon view is left as it is.
                File fileIcon = new File(iconFolder, URLUtil.guessFileName(iconUrl, null, null));

                if (fileIcon.exists()) {
                    ((ImageView) v.findViewById(android.R.id.icon)).
                            setImageDrawable(Drawable.createFromPath(fileIcon.toString()));
                }
            }
        } else {
            // simply set the icon from resources
            ((ImageView) v.findViewById(android.R.id.icon)).setImageResource(icon);
        }

        // This null check guards only the title; the file-icon branch above casts mDataObj without
        // one.
        if (mDataObj != null) {
            String name = ((Category) mDataObj).getName();
            ((TextView) v.findViewById(android.R.id.title)).setText(name);
        }
    }


}
