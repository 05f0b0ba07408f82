package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * A screen that gives the tracking parameters of the page it shows.
 */
public interface TrackingProvider {
    HashMap getTrackingParams();
}
