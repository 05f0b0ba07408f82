package evdarix.milibrisreader;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

/** A source of random numbers; DEFAULT draws from the platform's per-thread generator. */
public abstract class RandomSource extends Random {
    public static final RandomSource DEFAULT = new RandomSource() {
        @Override
        public int nextBits(int bitCount) {
            return bitCount == 0 ? 0 : ThreadLocalRandom.current().nextInt() >>> (32 - bitCount);
        }
    };

    /** A random whole number from {@code from} to {@code to}, both included. */
    public final long between(long from, long to) {
        return nextLong(from, to + 1);
    }
}
