package evdarix.milibrisreader;

/**
 * The controller of a shown ad view, asked by the ad's page to expand or close it; also the
 * callback an ad request is made with.
 */
public interface AdCallback {
    default void expandAdView(boolean userInitiated) {
        throw new UnsupportedOperationException("This callback controls no ad view");
    }

    default void closeAdView(boolean userInitiated) {
        throw new UnsupportedOperationException("This callback controls no ad view");
    }

    default void onSuccess(AdLoadTask.Response response) {
        throw new UnsupportedOperationException("This callback takes no ad result");
    }

    default void onFailure(AdError error) {
        throw new UnsupportedOperationException("This callback takes no ad result");
    }
}
