/*
 * Item click listener that, by mode, forwards a popup list click to its owner's list or applies a
 * dropdown selection to an autocomplete field. The mode and target are fixed at construction, and
 * target must match the mode's expected type or the cast fails.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ItemClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // Mode 0 selects the clicked row in the owner's list, replays the click there if
                // that list has a listener, then dismisses the owner.
                PopupOwner owner = (PopupOwner) this.target;
                AdapterView listView = owner.listView;
                listView.setSelection(position);
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, owner.adapter.getItemId(position));
                }
                owner.dismiss();
                return;
            default:
                AutoCompleteField field = (AutoCompleteField) this.target;
                DropdownPopup popup = field.dropdownPopup;
                Object item;
                // A negative position takes the dropdown's current selection, or null if the popup
                // is not showing.
                if (position < 0) {
                    item = !popup.popupWindow.isShowing() ? null : popup.dropDownList.getSelectedItem();
                } else {
                    item = field.getAdapter().getItem(position);
                }
                // The field text is set from the chosen item before any listener runs, so the
                // listener sees the new text.
                field.setText(AutoCompleteField.convertSelectionToText(field, item), false);
                AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
                if (listener != null) {
                    // With no view or a negative position, the popup's selection is used instead,
                    // or null, -1 and Long.MIN_VALUE when it is hidden.
                    if (view == null || position < 0) {
                        if (!popup.popupWindow.isShowing()) {
                            view = null;
                        } else {
                            view = popup.dropDownList.getSelectedView();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            position = -1;
                        } else {
                            position = popup.dropDownList.getSelectedItemPosition();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            id = Long.MIN_VALUE;
                        } else {
                            id = popup.dropDownList.getSelectedItemId();
                        }
                    }
                    listener.onItemClick(popup.dropDownList, view, position, id);
                }
                // The popup is dismissed whether or not a listener was called.
                popup.dismiss();
                return;
        }
    }
}
