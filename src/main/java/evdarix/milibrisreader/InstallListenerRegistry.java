package evdarix.milibrisreader;

import java.util.HashSet;
import java.util.Set;

/**
 * Listeners of the app's in-app update installs, told each install state the update service
 * broadcasts for this app.
 */
public final class InstallListenerRegistry {
    public final PlayLogger logger;
    public final Set<InstallStateListener> listeners = new HashSet<>();

    public InstallListenerRegistry(PlayLogger logger) {
        this.logger = logger;
    }
}
