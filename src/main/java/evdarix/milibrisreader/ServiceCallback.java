package evdarix.milibrisreader;

/** Told when work done for a service fails. */
public interface ServiceCallback {
    void onFailure(Exception error);
}
