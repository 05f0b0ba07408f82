package evdarix.milibrisreader;

import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementBannerConfig;

/**
 * Server parameter describing a banner recommendations placement.
 */
public final class PlacementParameter implements ParsedParameter {
    public final MelsadexAdPlacementBannerConfig config;

    public PlacementParameter(MelsadexAdPlacementBannerConfig config) {
        this.config = config;
    }
}
