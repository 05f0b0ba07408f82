package evdarix.milibrisreader;

import android.content.Context;

/**
 * Stand-in for the ad-measurement SDK's attestation runner: no attestation service is reached, so a
 * request from the measurement script is dropped.
 */
public final class AttestationRunner {
    private AttestationRunner() {
    }

    public static void attest(Context context, String mechanism, Object args) {
    }
}
