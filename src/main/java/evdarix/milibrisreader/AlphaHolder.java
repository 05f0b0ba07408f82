package evdarix.milibrisreader;

import android.view.View;

/** A view faded by a transition, whose alpha is put back to full when the transition ends. */
public final class AlphaHolder {
    public final View holder;

    public AlphaHolder(View holder) {
        this.holder = holder;
    }
}
