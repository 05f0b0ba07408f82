package evdarix.milibrisreader;

import java.util.Map;

/**
 * Input values of a work request, built from a map of keys to values; {@link #values} reads them
 * back as WorkManager holds them.
 */
public class Data extends WorkData {
    public final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        super(values);
        this.values = this.data.getKeyValueMap();
    }
}
