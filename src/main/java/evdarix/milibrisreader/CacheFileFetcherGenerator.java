/*
 * Finds a cached file for each source key in turn and starts the first model-loader fetcher that
 * can read it. startNext keeps its place between calls through sourceIndex, cacheFile, loaders and
 * loaderIndex, so a later call picks up after the last loader it tried. The started fetcher
 * reports back through onDataReady or onLoadFailed, and both pass the result on to the
 * LoadCallback with the current key. cancel stops whichever fetcher was built last.
 */
package evdarix.milibrisreader;

import java.io.File;
import java.util.List;

public final class CacheFileFetcherGenerator implements FetcherGenerator, FetcherCallback {

    public final LoadCallback callback;
    public Hashable currentKey;
    public File cacheFile;
    public List loaders;
    public volatile LoadData loadData;
    /**
     * Starts at -1 so that the first increment in startNext selects key 0.
     */
    public int sourceIndex = -1;
    public final List sourceKeys;
    public int loaderIndex;
    public final LoadHelper request;

    public CacheFileFetcherGenerator( List sourceKeys,
                                      LoadHelper request, LoadCallback callback ) {
        this.sourceKeys = sourceKeys;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        while (true) {
            List list = this.loaders;
            File file;
            boolean isFetched = false;
            // If loaders from an earlier call still has untried entries, they are used before
            // moving on to the next key.
            if (list != null && this.loaderIndex < list.size()) {
                this.loadData = null;
                while (!isFetched && this.loaderIndex < this.loaders.size()) {
                    ModelLoader modelLoader = (ModelLoader)this.loaders.get(this.loaderIndex ++);
                    file = this.cacheFile;
                    LoadHelper request = this.request;
                    this.loadData = modelLoader.buildLoadData( file, request.width, request.height, request.options );
                    // A loader is skipped if it returns no data or if the request has no load path
                    // for its fetcher's data class. loaderIndex has already moved past it, so it
                    // is not tried again.
                    if (this.loadData == null || this.request.getLoadPath( this.loadData.fetcher.getDataClass()) == null) continue;
                    this.loadData.fetcher.loadData(this.request.priority, this);
                    isFetched = true;
                }
                // True only when a fetcher was started with this object as its callback.
                return isFetched;
            }
            ++ this.sourceIndex;
            // Every source key has been used, so no cached file led to a fetch.
            if(sourceIndex >= this.sourceKeys.size()) {
                return false;
            }
            Hashable key = (Hashable)this.sourceKeys.get(this.sourceIndex);
            DataCacheKey cacheKey = new DataCacheKey( key, this.request.signature);
            LoadHelper fetchRequest = this.request;
            file = fetchRequest.diskCacheProvider.get().getFile(cacheKey);
            this.cacheFile = file;
            // If a key has no cached file, loaders still holds the previous list, which is already
            // used up, so the outer loop moves on to the next key.
            if(file != null) {
                this.currentKey = key;
                this.loaders = this.request.registry.get().getModelLoaders(file);
                this.loaderIndex = 0;
            }
        }
    }

    @Override
    public final void cancel() {
        LoadData loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object object  ) {
        // Uses the fetcher held in loadData by startNext. currentKey is passed both as the source
        // key and as the last argument.
        this.callback.onDataFetcherReady( this.currentKey, object, this.loadData.fetcher, 3, this.currentKey);
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        this.callback.onDataFetcherFailed( this.currentKey, exception, this.loadData.fetcher, 3);
    }
}
