package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A spinner's drop-down: its adapter's items in a popup under the spinner. A picked item is
 * selected in the spinner, the spinner's own click listener hears of it, and the popup closes.
 */
public class PopupOwner {
    public final AdapterView listView;
    public final View anchorView;
    public final ListAdapter adapter;
    public final DropDownList dropDownList;
    public final PopupWindow popupWindow;

    public PopupOwner(Context context, AdapterView spinner, ListAdapter adapter) {
        this.listView = spinner;
        this.anchorView = spinner;
        this.adapter = adapter;
        this.dropDownList = new DropDownList(context);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(new ItemClickDispatcher(this, 0));
        this.popupWindow = new PopupWindow(dropDownList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show() {
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
