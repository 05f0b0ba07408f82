package evdarix.milibrisreader;

/** Module of an ad request graph that provides one number (such as the ad format code). */
public final class IntValueModule {
    public final int value;

    public IntValueModule(int value) {
        this.value = value;
    }
}
