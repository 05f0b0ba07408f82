package evdarix.milibrisreader;

/**
 * A cache-control header being read: no-cache (b), and the max-age (c), max-stale (d) and
 * min-fresh (e) seconds, -1 while absent.
 */
public final class CacheControlState {
    public boolean b;
    public int c = -1;
    public int d = -1;
    public int e = -1;
}
