package evdarix.milibrisreader;

/**
 * Told how an image request ended: ready (with the data source code, the resource and its model)
 * or failed; returning true means the callback handled the result itself.
 */
public interface ImageRequestCallback {
    boolean onResourceReady(int dataSource, Object resource, Object model);

    boolean onLoadFailed(LoadException error, ImageTarget target);
}
