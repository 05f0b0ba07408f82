package evdarix.milibrisreader;

/** The placement an in-read ad is asked for, by its id. */
public class PlacementConfig {
    public final int placementId;

    public PlacementConfig(int placementId) {
        this.placementId = placementId;
    }
}
