package evdarix.milibrisreader;

import java.util.PriorityQueue;

/**
 * The rolling hash over windows of tokens (base 16785407, modulus 1073807359) and the bounded
 * queue of the largest hashes kept.
 */
public final class RollingHash {
    private static final long BASE = 16785407L;
    private static final long MODULUS = 1073807359L;

    private RollingHash() {
    }

    /** Hash of the first count tokens. */
    public static long initialHash(String[] tokens, int count) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            long term = (TokenSplitter.tokenValue(tokens[i]) + 2147483647L) % MODULUS;
            hash = (hash * BASE % MODULUS + term) % MODULUS;
        }
        return hash;
    }

    /** The count tokens from start, joined by spaces. */
    public static String joinTokens(String[] tokens, int start, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + count && i < tokens.length; i++) {
            if (i > start) {
                sb.append(' ');
            }
            sb.append(tokens[i]);
        }
        return sb.toString();
    }

    /** base raised to exponent, modulo the hash modulus. */
    public static long powMod(int exponent, long base) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result = result * (base % MODULUS) % MODULUS;
        }
        return result;
    }

    /** Keeps the hash unless already held; past max entries the smallest is dropped. */
    public static void addHash(int max, long hash, String text, int tokenCount, PriorityQueue queue) {
        HashEntry entry = new HashEntry((int) hash, text);
        for (Object held : queue) {
            if (((HashEntry) held).index == entry.index) {
                return;
            }
        }
        queue.add(entry);
        if (queue.size() > max) {
            queue.poll();
        }
    }
}
