/*
 * Base for drawer rows. Each row holds a layout id, a data object, an icon object, a click
 * listener and a selected flag, inflates its layout on demand and fills it in populateView.
 * Subclasses call super.populateView first, then read mDataObj and mIconObj as the types each
 * subclass expects.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import fr.fentefen.lefigarov3.R;

public abstract class DrawerMenuItem
{
    protected int mLayoutId;
    protected Object mDataObj;
    protected Object mIconObj;
    protected View.OnClickListener mOnClickListener;
    protected boolean mIsSelected;
    
    public DrawerMenuItem(int layoutId, Object dataObj, Object iconObj, View.OnClickListener onClickListener)
    {
        mLayoutId = layoutId;
        mDataObj = dataObj;
        mIconObj = iconObj;
        mOnClickListener = onClickListener;
        mIsSelected = false;
    }
    
    public Object getDataObject() {
        return mDataObj;
    }
    
    /**
     * Inflates with a null parent, so the root's layout parameters are not applied until a caller
     * adds the view to a parent.
     */
    public View getView(Context context)
    {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inf.inflate(mLayoutId, null);
    }
    
    /**
     * A null listener makes the click do nothing.
     */
    public void performClick(View v)
    {
        if (mOnClickListener != null)
            mOnClickListener.onClick(v);
    }
    
    /**
     * Tags the view with the data object. The selected state goes on a child with id menu_item, or
     * on the root if the root itself has that id; if neither exists, selection is not shown.
     */
    public void populateView(View v)
    {
        v.setTag(mDataObj);
        
        View selectable = null;
        if (v.findViewById(R.id.menu_item) != null)
            selectable = v.findViewById(R.id.menu_item);
        else if (v.getId() == R.id.menu_item)
            selectable = v;
        
        if (selectable != null) selectable.setSelected(mIsSelected);
    }
    
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
    
    /**
     * Implemented by rows whose drawing depends on whether they are expanded.
     */
    public interface ExpandableMenuItem {
        void populateView(View v, boolean isExpanded);
    }
}
