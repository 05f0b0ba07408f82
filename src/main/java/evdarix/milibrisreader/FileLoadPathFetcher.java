/*
 * Serves a load from the disk cache of already transformed resources. startNext steps through
 * every pair of source key and resource class. A class qualifies when a decoder produces it from
 * one of the model's data classes and a transcoder turns it into the target class. Each pair gives
 * a DerivedCacheKey that is looked up on disk. On a hit, the cached file's model loaders are tried
 * until one starts a fetch, with this object as its callback. The indices are kept in fields, so a
 * later startNext call continues from where the last one stopped. onDataReady and onLoadFailed
 * pass the result to the FetcherReadyCallback.
 */
package evdarix.milibrisreader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class FileLoadPathFetcher implements CacheGenerator, FetchCallback {
    public File cacheFile;
    public final FetcherReadyCallback callback;
    public int loaderIndex;
    /**
     * Holds the model loaders for the most recently found cached file; loaderIndex points to the
     * next loader to try.
     */
    public List loaders;
    public DerivedCacheKey cacheKey;
    public final LoadHelper helper;
    public SourceKey currentKey;
    /**
     * Starts at -1 so the first advance in startNext lands on resource class 0 of source key 0.
     */
    public int pathIndex = -1;
    /**
     * Volatile because cancel and the fetch callbacks read it, and they may run outside the thread
     * that called startNext.
     */
    public volatile PendingLoad loadData;
    public int sourceIndex;

    public FileLoadPathFetcher(LoadHelper helper, FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Returns true only when a fetcher was started. It returns false when there are no source
     * keys, when no resource class qualifies, or when every source and class pair has been tried.
     */
    @Override // evdarix.milibrisreader.CacheGenerator
    public final boolean startNext() {
        List<SourceKey> sourceKeys = this.helper.getSourceKeys();
        if (!sourceKeys.isEmpty()) {
            LoadHelper loadHelper = this.helper;
            ComponentRegistry registry = loadHelper.context.getRegistry();
            Class modelClass = loadHelper.model.getClass();
            Class resourceClass = loadHelper.resourceClass;
            Class transcodeClass = loadHelper.transcodeClass;
            ResourceClassCache classCache = registry.resourceClassCache;
            // The reusable lookup key is taken out with getAndSet(null), so two threads never
            // change it at once, and it is put back after the lookup.
            ClassTripleKey key = (ClassTripleKey) ((AtomicReference) classCache.keyRef).getAndSet(null);
            if (key == null) {
                key = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
            } else {
                key.first = modelClass;
                key.second = resourceClass;
                key.third = transcodeClass;
            }
            List list;
            synchronized (((KeyedMap) classCache.classMap)) {
                list = (List) ((KeyedMap) classCache.classMap).get(key);
            }
            ((AtomicReference) classCache.keyRef).set(key);
            // On a cache miss, the qualifying resource classes are computed and stored for the
            // next call with this model, resource and transcode class triple.
            if (list == null) {
                list = new ArrayList();
                LoaderRegistry loaderRegistry = registry.loaderRegistry;
                ArrayList<Class> dataClasses;
                synchronized (loaderRegistry) {
                    dataClasses = ((TaskQueue) loaderRegistry.factory).getDataClasses(modelClass);
                }
                for (Class dataClass : dataClasses) {
                    ArrayList<Class> resourceClasses = registry.decoderRegistry.getResourceClasses(dataClass, resourceClass);
                    for (Class registeredClass : resourceClasses) {
                        List transcodeClasses = registry.transcoderRegistry.getTranscodeClasses(registeredClass, transcodeClass);
                        // A class reachable from several data classes is added only once, so each
                        // one is tried once per source key.
                        if (!transcodeClasses.isEmpty() && !list.contains(registeredClass)) {
                            list.add(registeredClass);
                        }
                    }
                }
                ResourceClassCache classCache2 = registry.resourceClassCache;
                List unmodifiableList = Collections.unmodifiableList(list);
                // A new key object is stored in the map, because the shared lookup key is changed
                // on later calls and would corrupt the map entry.
                synchronized (((KeyedMap) classCache2.classMap)) {
                    ((KeyedMap) classCache2.classMap).put(new ClassTripleKey(modelClass, resourceClass, transcodeClass), unmodifiableList);
                }
            }
            boolean isEmpty = list.isEmpty();
            Class targetClass = loadHelper.transcodeClass;
            if (!isEmpty) {
                while (true) {
                    List currentLoaders = this.loaders;
                    if (currentLoaders != null && this.loaderIndex < currentLoaders.size()) {
                        this.loadData = null;
                        boolean started = false;
                        // loaderIndex is advanced before the loader is used. A loader that gives
                        // no load data, or data with no load path, is skipped for good, and a
                        // retry starts with the next loader.
                        while (!started && this.loaderIndex < this.loaders.size()) {
                            FileLoader loader = (FileLoader) this.loaders.get(this.loaderIndex++);
                            File file = this.cacheFile;
                            LoadHelper loadHelper2 = this.helper;
                            this.loadData = loader.buildLoadData(file, loadHelper2.width, loadHelper2.height, loadHelper2.options);
                            if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                                this.loadData.fetcher.loadData(this.helper.priority, this);
                                started = true;
                            }
                        }
                        return started;
                    }
                    // Advances through the pairs with the class index moving fastest. Example with
                    // 2 source keys and 3 classes: (0,0), (0,1), (0,2), (1,0), (1,1), (1,2). Then
                    // pathIndex hits 3, sourceIndex becomes 2, which is at least 2, and the method
                    // returns false.
                    int nextPath = this.pathIndex + 1;
                    this.pathIndex = nextPath;
                    if (nextPath >= list.size()) {
                        int nextSource = this.sourceIndex + 1;
                        this.sourceIndex = nextSource;
                        if (nextSource >= sourceKeys.size()) {
                            return false;
                        }
                        this.pathIndex = 0;
                    }
                    SourceKey sourceKey = sourceKeys.get(this.sourceIndex);
                    Class registeredClass = (Class) list.get(this.pathIndex);
                    ResourceTransform transform = this.helper.getTransformation(registeredClass);
                    LoadHelper loadHelper3 = this.helper;
                    this.cacheKey = new DerivedCacheKey(loadHelper3.context.bufferPool, sourceKey, loadHelper3.signature, loadHelper3.width, loadHelper3.height, transform, registeredClass, loadHelper3.options);
                    // On a disk miss cacheFile stays null and the loop moves to the next pair. On
                    // a hit the loaders are replaced and loaderIndex is reset, so the next pass of
                    // the loop tries them.
                    File cachedFile = loadHelper3.diskCacheProvider.getDiskCache().get(this.cacheKey);
                    this.cacheFile = cachedFile;
                    if (cachedFile != null) {
                        this.currentKey = sourceKey;
                        this.loaders = this.helper.context.getRegistry().getModelLoaders(cachedFile);
                        this.loaderIndex = 0;
                    }
                }
            } else if (!File.class.equals(targetClass)) {
                StringBuilder sb = new StringBuilder("Failed to find any load path from ");
                sb.append(this.helper.model.getClass());
                LoadFailures.report(sb, " to ", this.helper.transcodeClass);
                return false;
            }
        }
        return false;
    }

    @Override // evdarix.milibrisreader.FetchCallback
    public final void onLoadFailed(Exception exc) {
        // Reports the failure with the key and fetcher of the current attempt, so it relies on
        // loadData still being set when the fetcher calls back.
        this.callback.onDataFetcherFailed(this.cacheKey, exc, this.loadData.fetcher, 4);
    }

    @Override // evdarix.milibrisreader.CacheGenerator
    public final void cancel() {
        // The volatile field is read once into a local, so the null check and the cancel call act
        // on the same PendingLoad.
        PendingLoad pendingLoad = this.loadData;
        if (pendingLoad != null) {
            pendingLoad.fetcher.cancel();
        }
    }

    @Override // evdarix.milibrisreader.FetchCallback
    public final void onDataReady(Object obj) {
        // currentKey is the source key whose cached file produced this data, not the derived cache
        // key that is passed last.
        this.callback.onDataFetcherReady(this.currentKey, obj, this.loadData.fetcher, 4, this.cacheKey);
    }
}
