package evdarix.milibrisreader;

import java.util.List;

/** What a consume request reports: the purchases consumed and those left unconsumed. */
public final class ConsumeResult {
    public final List<?> consumed;
    public final List<?> unconsumed;

    public ConsumeResult(List<?> consumed, List<?> unconsumed) {
        this.consumed = consumed;
        this.unconsumed = unconsumed;
    }
}
