/*
 * Reacts to the start and end of a view transition on a TransitionHost, with behaviour picked by
 * kind. Kinds 0 and 1 show the content view and, at the end, restore full opacity; other kinds
 * hide it at the end, dismiss its popup or update its parent, refresh it and update the parent
 * container. Every end path unhooks this listener from the active transition and clears that
 * field.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewTransitionListener extends TransitionAdapter {
    public final int kind;
    /**
     * Kind 0 expects a TransitionOwner, kind 1 a TransitionHost, and any other kind a
     * TransitionWrapper whose host is one.
     */
    public final Object target;

    public ViewTransitionListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTransitionStart() {
        int kind = this.kind;
        Object target = this.target;
        // Only kinds 0 and 1 act at the start; other kinds do nothing.
        switch (kind) {
            case 0: ((TransitionOwner) target).host.contentView.setVisibility(View.VISIBLE);
                break;
            case 1: {
                TransitionHost host = (TransitionHost) target;
                host.contentView.setVisibility(View.VISIBLE);
                if (host.contentView.getParent() instanceof View) {
                    View parent = (View) host.contentView.getParent();
                    WeakHashMap tags = ViewTagStore.tags;
                    ViewCompatHelper.dispatchChanges(parent);
                }
            }
        }
    }

    @Override
    public final void onTransitionEnd(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                TransitionHost host = ((TransitionOwner) target).host;
                host.contentView.setAlpha(1.0F);
                host.activeTransition.setListener(null);
                host.activeTransition = null;
                break;
            }
            case 1: {
                TransitionHost host = (TransitionHost) target;
                host.contentView.setAlpha(1.0F);
                host.activeTransition.setListener(null);
                host.activeTransition = null;
                break;
            }
            default: {
                TransitionHost host = (TransitionHost) ((TransitionWrapper) target).host;
                host.contentView.setVisibility(View.GONE);
                PopupWindow window = host.popupWindow;
                // When a popup exists it is dismissed, and the parent view gets no dispatchChanges
                // call from this branch.
                if (window != null) {
                    window.dismiss();
                } else if (host.contentView.getParent() instanceof View) {
                    View parent = (View) host.contentView.getParent();
                    WeakHashMap tags = ViewTagStore.tags;
                    ViewCompatHelper.dispatchChanges(parent);
                }
                host.contentView.refresh();
                host.activeTransition.setListener(null);
                host.activeTransition = null;
                ViewGroup container = host.parentContainer;
                WeakHashMap tags = ViewTagStore.tags;
                // The container gets dispatchChanges on every default-kind end, whether or not a
                // popup was dismissed.
                ViewCompatHelper.dispatchChanges(container);
            }
        }
    }
}
