package evdarix.milibrisreader;

import androidx.work.Data;

import java.util.Collections;
import java.util.Map;

/** Key-value input or output of a background work request, held as WorkManager {@link Data}. */
public final class WorkData2 {
    /** The empty data. */
    public static final WorkData2 b = new WorkData2(Collections.emptyMap());

    public final Data a;

    public WorkData2(Map<String, ?> values) {
        this.a = new Data.Builder().putAll((Map<String, Object>) values).build();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorkData2 && this.a.equals(((WorkData2) o).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return this.a.toString();
    }
}
