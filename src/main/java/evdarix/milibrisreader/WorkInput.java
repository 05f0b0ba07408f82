package evdarix.milibrisreader;

import java.util.Map;

/**
 * Input values of a background job, kept as WorkManager data for its worker.
 */
public final class WorkInput extends WorkData {
    public WorkInput(Map<String, ?> values) {
        super(values);
    }
}
