package evdarix.milibrisreader;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** The random sources the app draws from: the shared one and the per-thread platform one. */
public final class RandomProvider {
    public static final RandomSource instance = RandomSource.DEFAULT;
    public static final RandomSource defaultSource = RandomSource.DEFAULT;
    public static final RandomProvider source = new RandomProvider();

    /** The calling thread's platform generator. */
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
