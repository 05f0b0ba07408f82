package evdarix.milibrisreader;

/**
 * States of the consent SDK's start-up ({@link #INSTANCE}: initialised, {@link #CLEARED}: reset),
 * and, built with a variant of its own, a value holder an animator drives through "progress".
 */
public final class ConsentProvider implements InitState, Codec {
    public static final ConsentProvider INSTANCE = new ConsentProvider(0);
    public static final ConsentProvider CLEARED = new ConsentProvider(1);
    /** The codec of generated messages, first in a message codec registry. */
    public static final ConsentProvider CODEC = new ConsentProvider(2);

    public final int variant;
    private float progress;

    public ConsentProvider(int variant) {
        this.variant = variant;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
