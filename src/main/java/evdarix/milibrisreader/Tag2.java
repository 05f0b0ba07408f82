package evdarix.milibrisreader;

/**
 * Log tag of the games' controller.
 */
public final class Tag2 {
    public final String name;

    public Tag2(String name) {
        this.name = name;
    }
}
