package evdarix.milibrisreader;

import java.util.List;

/**
 * Hears that the ad SDK finished starting, with the status of each mediation adapter.
 */
public interface InitializationListener {
    void onInitialized(List statuses);
}
