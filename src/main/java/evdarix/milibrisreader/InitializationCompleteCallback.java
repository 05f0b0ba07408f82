package evdarix.milibrisreader;

/**
 * Told by a mediation adapter whether its SDK initialised.
 */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
