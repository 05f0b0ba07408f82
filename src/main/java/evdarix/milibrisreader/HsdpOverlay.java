package evdarix.milibrisreader;

/** An overlay the in-store survey client shows over the app; it can be dismissed with a reason. */
public interface HsdpOverlay {
    /** Dismisses the overlay; reason 4 means the client was shut down. */
    void dismiss(int reason);
}
