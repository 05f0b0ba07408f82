package evdarix.milibrisreader;

/** Who reports an ad's impression or media events to the measurement script. */
public enum EventOwner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String owner;

    EventOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return this.owner;
    }
}
