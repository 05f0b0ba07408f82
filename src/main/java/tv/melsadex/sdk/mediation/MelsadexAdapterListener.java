package tv.melsadex.sdk.mediation;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.AdRatio;

/**
 * What a publisher hears from an ad loaded through mediation: the tracker view to place beside
 * the ad, and each change of the ad's aspect ratio.
 */
public interface MelsadexAdapterListener {
    void adOpportunityTrackerView(AdOpportunityTrackerView trackerView);

    void onRatioUpdated(AdRatio adRatio);
}
