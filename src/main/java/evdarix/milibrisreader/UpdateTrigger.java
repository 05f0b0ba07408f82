package evdarix.milibrisreader;

/**
 * Something a broadcast sets going again, such as a refresh.
 */
public interface UpdateTrigger {
    void trigger();
}
