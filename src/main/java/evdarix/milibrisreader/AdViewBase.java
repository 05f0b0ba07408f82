package evdarix.milibrisreader;

/**
 * An ad view as the ad debug records read it: its ad unit id and the response of its last load.
 */
public interface AdViewBase {
    String getAdUnitId();

    Object getResponseInfo();
}
