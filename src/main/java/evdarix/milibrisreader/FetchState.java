/*
 * Mutable record of one fetch: its URL, last visibility result, timestamp, and ready and failed
 * flags.
 */
package evdarix.milibrisreader;

public final class FetchState {
   public String url;

   public AdVisibilityState lastResult;

   public long timestamp;

   public boolean isReady;

   public boolean isFailed;

   public FetchState() {
      this.timestamp = 0L;
      this.lastResult = null;
   }
}
