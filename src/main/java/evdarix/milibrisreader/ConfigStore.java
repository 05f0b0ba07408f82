package evdarix.milibrisreader;

import java.util.ArrayDeque;

/**
 * The queue of released char arrays kept in {@link CharArrayPool} for reuse.
 */
public final class ConfigStore extends ArrayDeque<char[]> {
}
