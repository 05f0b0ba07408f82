package evdarix.milibrisreader;

/**
 * Coordinates the image requests that load into one target (a full image and its thumbnail):
 * which one may set its image or report, and what follows when one succeeds or fails.
 */
public interface RequestCoordinator {
    boolean canNotifyCompleted(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canSetImage(Request request);

    RequestCoordinator getRoot();

    void onRequestFailed(Request request);

    void onRequestSuccess(Request request);
}
