package evdarix.milibrisreader;

import tv.melsadex.sdk.internal.InterstitialEvent;
import tv.melsadex.sdk.internal.InterstitialStateMachine;

/**
 * A delayed task posted on a handler. Kind 23 is the fill timeout of an interstitial: when no fill
 * or no-fill answer came before it runs, the interstitial expires and its listeners are told that
 * nothing will be shown.
 */
public final class TimeoutTask implements Runnable {
    public final Object target;
    public final int kind;

    public TimeoutTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        InterstitialStateMachine machine = (InterstitialStateMachine) target;
        if (machine.state == InterstitialStateMachine.State.WAITING_FOR_GATE) {
            machine.state = InterstitialStateMachine.State.EXPIRED;
            machine.pendingHeight = null;
            machine.dispatchToListeners(InterstitialEvent.NO_FILL, null);
        }
    }
}
