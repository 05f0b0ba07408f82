// Stand-in for the wearable support library's WatchViewStub (com.google.android.support:wearable, not served):
// inflates the round or the rectangular layout given in XML (app:roundLayout, app:rectLayout) to suit the screen.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Holds the layout for the watch's screen shape, inflated once it is attached to the window. */
public class WatchViewStub extends FrameLayout {
    private int rectLayout;
    private int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rectLayout".equals(attrs.getAttributeName(i))) {
                rectLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("roundLayout".equals(attrs.getAttributeName(i))) {
                roundLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    /** Called once the layout is in place; at once when it already is. */
    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
        if (inflated && listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inflated) {
            return;
        }
        boolean round = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && getResources().getConfiguration().isScreenRound();
        int layout = round && roundLayout != 0 ? roundLayout : rectLayout != 0 ? rectLayout : roundLayout;
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);
        }
        inflated = true;
        if (listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    /** Told when the stub has inflated its layout. */
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}
