/*
 * Gives each thread its own Mac, built on first use from an algorithm name and a key spec held by
 * the payload. The kind value picks which of three payload types those two values are read from.
 * The three branches differ only in that cast.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/** An internal utility that lazily initialises a `Mac` instance for each thread. */
public final class MacThreadLocal extends ThreadLocal {
    /**
     * 0 reads a MacKeyConfig, 1 a ConnectivityMonitor, and any other value a MacKeyData; a payload
     * of the wrong type throws ClassCastException on the first get.
     */
    public final int kind;
    public final Object payload;

    public MacThreadLocal(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object initialValue() {
        Mac mac = null;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                MacKeyConfig keyResult = (MacKeyConfig) payload;
                // ThreadLocal runs this once per thread, on that thread's first get, so each
                // thread creates and initialises its own instance.
                try {
                    Mac instance = (Mac) EngineFactories.MAC.getInstance(keyResult.algorithm);
                    instance.init(keyResult.keySpec);
                    return instance;
                } catch (GeneralSecurityException e) {
                    // If propagate returns, the thread's value is null.
                    Invariants.propagate(e);
                    return mac;
                }
            }
            case 1: {
                try {
                    Mac instance = (Mac) EngineFactories.MAC.getInstance(((ConnectivityMonitor) payload).algorithm);
                    instance.init(((ConnectivityMonitor) payload).keySpec);
                    return instance;
                } catch (GeneralSecurityException e) {
                    Invariants.propagate(e);
                    return mac;
                }
            }
            default: {
                try {
                    Mac instance = (Mac) EngineFactories.MAC.getInstance(((MacKeyData) payload).algorithm);
                    instance.init(((MacKeyData) payload).keySpec);
                    return instance;
                } catch (GeneralSecurityException e) {
                    Invariants.propagate(e);
                    return mac;
                }
            }
        }
    }
}
