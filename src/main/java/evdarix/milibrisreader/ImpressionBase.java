package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the impression trackers: the writer their reports go to, the report's attributes, and
 * the impressions recorded so far (guarded by the tracker's lock).
 */
public abstract class ImpressionBase {
    public final CodedWriter writer;
    public final Map attributes;
    public final ArrayList items = new ArrayList();

    protected ImpressionBase(CodedWriter writer, Map attributes) {
        this.writer = writer;
        this.attributes = attributes;
    }
}
