/*
 * Repeating main-thread task that reports the widget's measured size to onSizeMeasured every 150
 * ms.
 */
package tv.melsadex.sdk.internal;

public final class MeasureTask implements Runnable {
    public final BridgeWidget widget;

    public MeasureTask(BridgeWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (!this.widget.destroyed) {
            this.widget.onSizeMeasured(
                    this.widget.getMeasuredWidth(),
                    this.widget.getMeasuredHeight(),
                    this.widget.getMeasuredHeight());
            // Reposting itself keeps the loop going; only the destroyed check above ends it.
            this.widget.getMainHandler().postDelayed(this, 150);
        }
    }
}
