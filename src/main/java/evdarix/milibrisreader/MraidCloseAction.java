/*
 * Runs one of two close actions against a shared AdTimerHolder, chosen by the type fixed at
 * construction, and returns Unit.INSTANCE in both cases.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import java.util.Timer;

public final class MraidCloseAction implements VoidCallback2 {
    public final int type;
    public final AdTimerHolder owner;
    public MraidCloseAction(AdTimerHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }
    @Override
    public final Object invoke() {
        switch (this.type) {
            // Sets owner.d to CANCELED and cancels its timer before copying that state to owner.e,
            // so owner.e also receives CANCELED and its timer is cancelled. If owner.g exists, its
            // T view is then closed and the notifyCloseEvent script string is passed to U.
            case 0:
                this.owner.d.f = AdState.CANCELED;
                ((Timer) this.owner.d.g).cancel();
                AdTimerHolder timerHolder = this.owner;
                timerHolder.e.f = timerHolder.d.f;
                ((Timer) timerHolder.e.g).cancel();

                AdContainer adView = timerHolder.g;
                if (adView != null) {
                    MarkerInterface4 view = adView.T;
                    if (view != null) {
                        AmazonAdHelper.closeAdView(view);
                    }
                    SearchLauncher searchLauncher = adView.U;
                    if (searchLauncher != null) {
                        searchLauncher.launchSearch("window.mraidbridge.notifyCloseEvent();");
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every type other than 0 skips all timer and view work and only reports the close
                // with true.
                this.owner.closeHandler.handle(true);
                return Unit.INSTANCE;
        }
    }
}
