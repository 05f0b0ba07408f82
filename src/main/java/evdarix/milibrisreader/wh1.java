package evdarix.milibrisreader;

import androidx.work.Data;

import java.util.Collections;
import java.util.Map;

/** Key-value input or output of a background work request, held as WorkManager {@link Data}. */
public final class wh1 {
    /** The empty data. */
    public static final wh1 b = new wh1(Collections.emptyMap());

    public final Data a;

    public wh1(Map<String, ?> values) {
        this.a = new Data.Builder().putAll((Map<String, Object>) values).build();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof wh1 && this.a.equals(((wh1) o).a);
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
