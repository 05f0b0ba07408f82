/*
 * Receives the outcome of an Android OutcomeReceiver call and reports it to the ARAHandler. Mode 0
 * handles the opt-out status check, which stores an Integer result. Any other mode handles the
 * registerSource respondSource callback, which only logs the outcome.
 */
package evdarix.milibrisreader;

import android.os.OutcomeReceiver;
import android.util.Log;

public final class AraOutcomeReceiver implements OutcomeReceiver {
    public final int mode;
    public final ARAHandler callback;

    public final void onError(final Throwable t) {

        // Both modes only log the error with its stack trace; no state on the handler changes.
        switch (this.mode) {
            case 0:
                final ARAHandler ara = this.callback;
                ara.log(ViewFinder.concat("SDK ARA check if user is Opt Out callback Experienced an Error.", Log.getStackTraceString((Exception) t)));
                break;
            default:
                this.callback.log(ViewFinder.concat("SDK ARA failed. respondSource callback Experienced an Error, and did not return successfully. stack trace: ", Log.getStackTraceString((Exception) t)));
        }

    }

    public final void onResult(final Object o) {

        switch (this.mode) {
            case 0:
                if (o instanceof Integer) {
                    // Only an Integer result updates optOutStatus; any other type keeps the
                    // previous value and logs a failure.
                    this.callback.optOutStatus = (Integer) o;
                }
                else {
                    final ARAHandler ara = this.callback;
                    ara.log("SDK ARA check if user is Opt Out callback failed. returned Object was not of type Integer.");
                }
                break;
            default:
                final ARAHandler ara2 = this.callback;
                ara2.log("SDK ARA successfully called ARA measurementManager.registerSource respondSource callback" + o.toString());
        }
    }

    public AraOutcomeReceiver(final ARAHandler callback, final int caseIndex) {
        super();
        this.mode = caseIndex;this.callback = callback;
    }
}
