/*
 * When its popup is dismissed, detaches the given global layout listener from the owner's anchor
 * view, so that listener stops receiving layout callbacks once the popup is gone; a null tree
 * observer is skipped.
 */
package evdarix.milibrisreader;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupOwner owner;
    public final LayoutListener layoutListener;

    public PopupDismissListener(PopupOwner owner, LayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
