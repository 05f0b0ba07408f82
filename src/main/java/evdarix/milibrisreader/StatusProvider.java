package evdarix.milibrisreader;

/** Gives the current status of a service. */
public interface StatusProvider {
    Object currentStatus();
}
