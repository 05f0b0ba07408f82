package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * A screen that hands its analytics parameters to the content it hosts, so that events sent from
 * there carry them.
 */
public interface TrackingParamsProvider {
    HashMap getTrackingParams();
}
