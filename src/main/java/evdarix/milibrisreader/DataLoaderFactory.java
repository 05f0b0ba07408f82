/*
 * Model loader that, depending on kind, accepts any model or only File models, and pairs a
 * CacheKey with a FileFetcher for the model. DEFAULT is kind 0.
 */
package evdarix.milibrisreader;

import java.io.File;

public final class DataLoaderFactory implements ModelDataLoader {
    public static final DataLoaderFactory DEFAULT = new DataLoaderFactory(0);
    public final int kind;

    public DataLoaderFactory(int i) {
        kind = i;
    }

    @Override
    public final boolean handles(Object obj) {
        // Kind 0 accepts everything. Kind 1 casts to File first, so a non-null model that is not a
        // File throws ClassCastException. Any other kind accepts nothing.
        switch (kind) {
            case 0:
                return true;
            case 1:
                {
                    File file = (File) obj;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public final LoadEntry build(Object jsonObject, int intValue1, int intValue2, LoadOptions kwdCoordsList) {
        // Kind 0 builds a fetcher in mode 1 over the raw model, and kind 1 builds one in mode 0
        // over the File. Other kinds return null.
        switch (kind) {
            case 0:
                return new LoadEntry(new CacheKey(jsonObject), new FileFetcher(jsonObject, 1));
            case 1:
                {
                    File file = (File) jsonObject;
                    return new LoadEntry(new CacheKey(file), new FileFetcher(file, 0));
                }
            default:
                return null;
        }
    }
}
