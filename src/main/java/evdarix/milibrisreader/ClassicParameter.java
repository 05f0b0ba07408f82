package evdarix.milibrisreader;

/**
 * Server parameter naming a classic in-read placement by its id.
 */
public final class ClassicParameter extends PlacementConfig implements ParsedParameter {
    public ClassicParameter(int placementId) {
        super(placementId);
    }
}
