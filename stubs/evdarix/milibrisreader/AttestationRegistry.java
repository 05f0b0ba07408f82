package evdarix.milibrisreader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad-measurement SDK's registry of attestation mechanisms: no attestation service
 * is reached here, so none is supported.
 */
public final class AttestationRegistry {
    private static AttestationRegistry instance;

    private AttestationRegistry() {
    }

    public static synchronized AttestationRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AttestationRegistry();
        }
        return instance;
    }

    public List getSupported() {
        return new ArrayList();
    }
}
