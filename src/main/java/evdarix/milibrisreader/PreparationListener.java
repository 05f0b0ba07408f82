package evdarix.milibrisreader;

/** Told to finish preparing once everything needed has arrived. */
public interface PreparationListener {
    void finishPreparing();
}
