/*
 * Process-wide singleton holding a mutable revision number and one ConfigStore.
 */
package evdarix.milibrisreader;

public final class CharArrayPool {
   public static final CharArrayPool INSTANCE = new CharArrayPool();
   public int revision;
   public final ConfigStore store = new ConfigStore();
}
