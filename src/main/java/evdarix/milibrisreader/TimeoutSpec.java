package evdarix.milibrisreader;

/**
 * A timeout setting named by its value.
 */
public final class TimeoutSpec {
    public final int value;

    public TimeoutSpec(int value) {
        this.value = value;
    }
}
