/*
 * Background task that only drops the holder's cache reference and returns null.
 */
package evdarix.milibrisreader;

public final class ClearCacheTask extends BackgroundTask {

    @Override
    public final Object doInBackground(Object[] params) {
        holder.cache = null;
        return null;
    }

    public ClearCacheTask(CacheHolder holder) {
        super(holder);
    }

}
