package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * The drop-down of a field: a popup window showing its suggestions in a list under the anchor.
 */
public final class DropdownPopup {
    public final PopupWindow popupWindow;
    public final DropDownList dropDownList;

    public DropdownPopup(Context context) {
        dropDownList = new DropDownList(context);
        popupWindow = new PopupWindow(dropDownList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Shows the adapter's items under anchor. */
    public void show(View anchor, ListAdapter adapter) {
        dropDownList.setAdapter(adapter);
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
