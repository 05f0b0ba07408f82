package evdarix.milibrisreader;

/**
 * State of a rate-limited action: when it last ran and how many times it ran. Built through the
 * defaults constructor: with the default mask both fields keep their defaults (never, 0 times).
 */
public final class RateLimiter {
    public Object last;
    public int count;

    public RateLimiter(char unused, int defaultsMask) {
    }
}
