package evdarix.milibrisreader;

import android.content.res.AssetManager;

import java.io.IOException;

/** Loads an asset by its path: subclasses open it as their own data type and close it again. */
public abstract class AssetPathFetcher implements LoadData.Fetcher {
    public final String assetPath;
    public final AssetManager assetManager;
    public Object data;

    public AssetPathFetcher(String assetPath, AssetManager assetManager) {
        this.assetPath = assetPath;
        this.assetManager = assetManager;
    }

    public abstract Object loadResource(AssetManager assetManager, String path) throws IOException;

    public abstract Class getResourceClass();

    public abstract void closeResource(Object data) throws IOException;

    @Override
    public void loadData(Object priority, Object callback) {
        try {
            data = loadResource(assetManager, assetPath);
        } catch (IOException e) {
            ((FetcherCallback) callback).onLoadFailed(e);
            return;
        }
        ((FetcherCallback) callback).onDataReady(data);
    }

    /** Closes the opened asset, if any. */
    public void cleanup() {
        if (data == null) {
            return;
        }
        try {
            closeResource(data);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return getResourceClass();
    }
}
