package evdarix.milibrisreader;

import android.os.ConditionVariable;

/**
 * Starts the ad-shield client once, when the remote setting turns it on; waiting threads block
 * on {@link #initLock} until the choice is made.
 */
public final class AdShieldLoader {
    public static final ConditionVariable initLock = new ConditionVariable();
    public static Object adShieldClient;

    public final SignalEnvironment environment;
    /** Null until decided; then whether the client runs. */
    public volatile Boolean adShieldEnabled;

    public AdShieldLoader(SignalEnvironment environment) {
        this.environment = environment;
    }
}
