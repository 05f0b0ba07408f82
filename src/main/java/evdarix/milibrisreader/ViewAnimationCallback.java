/*
 * Animator listener whose behaviour depends on kind, set by the constructor: kind 0 shows a
 * toolbar at start and applies a stored visibility at the end unless cancelled, and kind 1 counts
 * finished animators of a ViewAnimatorGroup and passes the group's start and end to its listener.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class ViewAnimationCallback extends ViewAnimatorListenerBase {
    public final Object target;
    public boolean done;
    public int index;
    public final int kind;

    /**
     * For kind 0, index is the visibility to apply at the end and done marks cancellation.
     */
    public ViewAnimationCallback(ToolbarWidgetWrapper toolbarWidget, int visibility) { kind = 0; target = toolbarWidget; index = visibility; done = false; }
    public ViewAnimationCallback(ViewAnimatorGroup group) { this.kind = 1; this.target = group; done = false; index = 0; }

    @Override
    public void markCancelled() { if (kind == 0) {done = true;} }

    @Override
    final public void onItemClick(View view) {
        if (kind == 0) {
            if (!done) {((ToolbarWidgetWrapper) target).toolbar.setVisibility(index);}
        } else {
            // Each end adds 1 to index; with 3 animators the third end calls the listener and
            // resets index, done and running so the group can run again.
            int i = index; index = (i + 1); if (index == ((ViewAnimatorGroup) target).animators.size()) {GroupAnimationListener listener = ((ViewAnimatorGroup) target).listener; if (listener != null) {listener.onAnimationEnd(null);} index = 0; done = false; ((ViewAnimatorGroup) target).running = false;}
        }
    }

    @Override
    final public void onAnimationStart() {
        // For kind 1, done lets only the first start reach the listener until the group ends.
        if (kind != 0) {if (done) {return;} else {done = true; GroupAnimationListener listener = ((ViewAnimatorGroup) target).listener; if (listener != null) listener.onAnimationStart(); return;}}
        ((ToolbarWidgetWrapper) target).toolbar.setVisibility(View.VISIBLE);
    }
}
