package evdarix.milibrisreader;

import androidx.work.Data;

import java.util.Map;

/**
 * Input values handed to a background worker. Holds them as WorkManager's own {@link Data}, which
 * the worker reads back through {@code getInputData()}.
 */
public class WorkData {
    /** The values as WorkManager stores and passes them. */
    public final Data data;

    public WorkData(Map<String, ?> values) {
        this.data = new Data(values);
    }
}
