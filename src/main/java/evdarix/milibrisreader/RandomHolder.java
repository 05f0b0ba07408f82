package evdarix.milibrisreader;

import java.util.Random;

/**
 * The random source shared by URL resolution.
 */
public final class RandomHolder {
    public static final RandomHolder INSTANCE = new RandomHolder();

    public final Random random = new Random();

    private RandomHolder() {
    }
}
