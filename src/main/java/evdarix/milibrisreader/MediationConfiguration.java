/*
 * Holds the Bundle a mediation configuration is built from.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class MediationConfiguration {
    public final Bundle bundle;

    public MediationConfiguration(Bundle bundle) {
        this.bundle = bundle;
    }
}
