package evdarix.milibrisreader;

/**
 * Data side of a stories unit: the web unit that renders the stories and its web view manager,
 * shared with the unit's orientation controller.
 */
public final class StoriesDataHandler {
    public final StoriesWebUnitState webUnitState = new StoriesWebUnitState();
}
