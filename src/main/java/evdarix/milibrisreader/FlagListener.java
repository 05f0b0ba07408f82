package evdarix.milibrisreader;

/**
 * Told the two state flags a holder forwards once its pending update is cleared.
 */
public interface FlagListener {
    void onFlags(boolean primaryFlag, boolean secondaryFlag);
}
