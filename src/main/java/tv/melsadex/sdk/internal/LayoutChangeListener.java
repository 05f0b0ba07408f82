/*
 * One-shot layout listener that starts the widget's size-measuring loop after its next layout.
 * startMeasuring uses it when the view is not laid out yet.
 */
package tv.melsadex.sdk.internal;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BridgeWidget widget;

    public LayoutChangeListener(BridgeWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // The listener is removed first so later layouts start nothing more. The null check keeps
        // a single MeasureTask even if startMeasuring created one in the meantime.
        v.removeOnLayoutChangeListener(this);
        if (!this.widget.destroyed && this.widget.measureTask == null) {
            MeasureTask task = new MeasureTask(this.widget);
            this.widget.measureTask = task;
            this.widget.getMainHandler().post(task);
        }
    }
}
