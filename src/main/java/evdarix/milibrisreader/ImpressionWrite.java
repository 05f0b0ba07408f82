package evdarix.milibrisreader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Writes an impression list to its file in the app's storage, one impression a line (id, tab,
 * time in milliseconds), replacing what the file held. Returns the list written.
 */
public final class ImpressionWrite implements Callable<Object> {
    public final int kind;
    public final StoreFields storage;
    public final ImpressionList impressions;

    public ImpressionWrite(int kind, StoreFields storage, ImpressionList impressions) {
        this.kind = kind;
        this.storage = storage;
        this.impressions = impressions;
    }

    @Override
    public Object call() throws IOException {
        synchronized (storage) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(storage.file), StandardCharsets.UTF_8)) {
                for (Impression impression : impressions.getImpressions()) {
                    out.write(impression.getId() + '\t' + impression.getTimestampMillis() + '\n');
                }
            }
        }
        return impressions;
    }
}
