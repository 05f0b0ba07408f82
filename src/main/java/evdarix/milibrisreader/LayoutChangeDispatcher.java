/*
 * Reacts to a view's new bounds on behalf of a target object, using a kind code to pick both the
 * branch and the type the target is cast to, so a mismatched pair throws ClassCastException. Kinds
 * 0 and 2 act only when the view's size changes. Kind 1 sizes popup content to fit, kind 3
 * recomputes a collapsed flag, and any other kind reapplies the root window insets. Branches that
 * need more work call view.post, so that work runs after the current layout pass rather than
 * inside it.
 */
package evdarix.milibrisreader;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        boolean handled = false;
        boolean requestLayout = true;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                // Only width and height are compared, so a pure move posts nothing: with left 0→10
                // and right 100→110, the width is still 100.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new PostedBandwidthUpdate(manager, 0x15));
                }
                return;
            }
            case 1: {
                PopupContentLayout container = (PopupContentLayout) target;
                View content = container.contentView;
                View anchor = container.anchorView;
                // The badge bounds follow the anchor only while the anchor is visible;
                // getDrawingRect gives the bounds in the anchor's own coordinates.
                if (anchor.getVisibility() == View.VISIBLE) {
                    TextHost badge = container.badge;
                    if (badge != null) {
                        Rect rect = new Rect();
                        anchor.getDrawingRect(rect);
                        badge.setBounds(rect);
                        badge.updateAnchor(anchor, null);
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.innerView.getLayoutParams();
                // The required size is the view's new size plus the inner view's margins, e.g.
                // width 200 with left and right margins of 8 gives 216.
                int layoutWidth = right - left + layoutParams.rightMargin + layoutParams.leftMargin;
                int layoutHeight = bottom - top + layoutParams.topMargin + layoutParams.bottomMargin;
                // -2 is the wrap-content width spec
                if (container.layoutMode != 1 || container.contentWidthSpec != -2) {
                    return;
                }
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                boolean changed = handled;
                if (container.contentWidthSpec == -2 && content.getMeasuredWidth() != layoutWidth) {
                    // The width is never below layoutWidth, and otherwise is capped by
                    // maxContentWidth and by the container width less an edge margin on each side.
                    // Example: layoutWidth 216, maxContentWidth 300, measured width 400 and
                    // edgeMargin 20 give max(216, min(300, 360)) = 300.
                    contentParams.width = Math.max(layoutWidth, Math.min(container.maxContentWidth, container.getMeasuredWidth() - (2 * container.edgeMargin)));
                    changed = true;
                }
                // The height only ever grows. When it does, requestLayout keeps its initial true;
                // otherwise it becomes whether the width was changed, so untouched params are not
                // reapplied.
                if (content.getMeasuredHeight() < layoutHeight) {
                    contentParams.height = layoutHeight;
                } else {
                    requestLayout = changed;
                }
                if (!requestLayout) {
                    return;
                }
                // Reassigning the mutated params makes the content view lay out again with its new
                // size.
                content.setLayoutParams(contentParams);
                return;
            }
            case 2: {
                SettingsDialogController dialog = (SettingsDialogController) target;
                int offset = dialog.popupOffset;
                PopupWindow popup = dialog.popupWindow;
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    if (!popup.isShowing()) {
                        return;
                    }
                    // The content is refreshed before the popup's width and height are read for
                    // the offsets below.
                    dialog.refreshPopupContent();
                    // The x offset right-aligns the popup inside the dialog, e.g. a dialog width
                    // of 500, a popup width of 200 and an offset of 16 give 284. The negative y
                    // offset lifts the popup by its own height plus the offset. Passing -1 for
                    // width and height keeps the popup's current size.
                    popup.update(view, dialog.getWidth() - popup.getWidth() - offset, -popup.getHeight() - offset, -1, -1);
                    return;
                }
                return;
            }
            case 3: {
                AnimatedViewHolder holder = (AnimatedViewHolder) target;
                View root = holder.container;
                // The sizes used are the root's inner sizes, with its padding removed on each
                // side.
                int contentWidth = (root.getWidth() - root.getPaddingLeft()) - root.getPaddingRight();
                int contentHeight = (root.getHeight() - root.getPaddingBottom()) - root.getPaddingTop();
                View title = holder.titleView;
                int contentMinWidth = AnimatedViewHolder.measureWidth(title) - (title == null ? 0 : title.getPaddingLeft() + title.getPaddingRight());
                int titleHeight;
                if (title == null) {
                    titleHeight = 0;
                } else {
                    titleHeight = title.getHeight();
                    ViewGroup.LayoutParams titleParams = title.getLayoutParams();
                    if (titleParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) titleParams;
                        titleHeight += margins.topMargin + margins.bottomMargin;
                    }
                }
                int contentMinHeight = titleHeight - (title == null ? 0 : title.getPaddingTop() + title.getPaddingBottom());
                // The minimum width is the larger of the title's content width and the combined
                // widths of the leading and trailing views.
                int minWidth = Math.max(contentMinWidth, AnimatedViewHolder.measureWidth(holder.leadingView) + AnimatedViewHolder.measureWidth(holder.trailingView));
                View secondary = holder.secondaryView;
                int secondaryHeight;
                if (secondary == null) {
                    secondaryHeight = 0;
                } else {
                    secondaryHeight = secondary.getHeight();
                    ViewGroup.LayoutParams secondaryParams = secondary.getLayoutParams();
                    if (secondaryParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) secondaryParams;
                        secondaryHeight += margins.topMargin + margins.bottomMargin;
                    }
                }
                // Collapse when the content no longer fits in the available space
                boolean isCollapsed = contentWidth <= minWidth || contentHeight <= 2 * secondaryHeight + contentMinHeight;
                // Example: contentHeight 100, secondaryHeight 30 and contentMinHeight 40 give 100
                // <= 100, so the holder collapses. The update is posted only when the flag flips,
                // so repeated layouts in the same state post nothing.
                if (holder.collapsed != isCollapsed) {
                    holder.collapsed = isCollapsed;
                    view.post(new HolderUpdateTask(holder, 1));
                }
                boolean changed = right - left != oldRight - oldLeft;
                // The flag has already been updated at this point, so a layout that collapses the
                // holder posts only the first task, even if the width also changed.
                if (!holder.collapsed && changed) {
                    view.post(new HolderUpdateTask(holder, 2));
                }
                return;
            }
            default: {
                SuspendOwner2 owner = (SuspendOwner2) target;
                View layout = owner.rootLayout;
                if (layout == null) {
                    LateinitChecks.throwUninitialized("rootLayout");
                    throw null;
                }
                // getRootWindowInsets returns null while the view is not attached to a window, and
                // in that case nothing is dispatched.
                WindowInsets insets = layout.getRootWindowInsets();
                if (insets == null) {
                    return;
                }
                ViewGroup group = owner.rootLayout;
                if (group != null) {
                    // The root's current insets are dispatched again so that its children reapply
                    // them after the layout change.
                    group.dispatchApplyWindowInsets(insets);
                    return;
                }
                LateinitChecks.throwUninitialized("rootLayout");
                throw null;
            }
        }
    }
}
