package evdarix.milibrisreader;

import java.util.List;

/** What a model loader made of one model: the keys of its data and the fetcher that loads it. */
public class LoadData {
    public final Object sourceKey;
    public final List alternateKeys;
    public final Fetcher fetcher;

    public LoadData(Object sourceKey, List alternateKeys, Fetcher fetcher) {
        this.sourceKey = sourceKey;
        this.alternateKeys = alternateKeys;
        this.fetcher = fetcher;
    }

    /** Loads the data of one model, telling the callback when it is ready or failed. */
    public interface Fetcher {
        void loadData(Object priority, Object callback);

        void cancel();

        Class getDataClass();
    }
}
