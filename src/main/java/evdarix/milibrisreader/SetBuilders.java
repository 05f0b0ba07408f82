package evdarix.milibrisreader;

/** Finishes sets that were being collected. */
public final class SetBuilders {
    private SetBuilders() {
    }

    /** Marks the set as built, so it is read-only from now on, and returns it. */
    public static MutableSetBuilder build(MutableSetBuilder builder) {
        builder.built = true;
        return builder;
    }
}
