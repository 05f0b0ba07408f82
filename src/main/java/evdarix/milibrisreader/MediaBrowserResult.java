/*
 * An abstract result holding a fixed value plus mutable done and version fields, with delivery
 * left to the subclass's onResult.
 */
package evdarix.milibrisreader;

public abstract class MediaBrowserResult {
    public boolean done;
    public final Object value;
    public int version;

    public MediaBrowserResult(Object value) {
        this.value = value;
    }

    public abstract void onResult(Object obj);
}
