package evdarix.milibrisreader;

import android.widget.TextView;

/** Shows an ad's countdown: the seconds left before the ad can be closed, in the given label. */
public class AdTimerPresenter {
    public final CoroutineScopeHandle scope;
    public final TextView label;

    public AdTimerPresenter(CoroutineScopeHandle scope, TextView label) {
        this.scope = scope;
        this.label = label;
    }

    public void showRemaining(String seconds) {
        label.setText(seconds);
    }
}
