package evdarix.milibrisreader;

import com.google.common.base.Function;

/** What a signal source hands back when getting its signal failed: kind 5, the empty App Set ID result. */
public final class FallbackHandler implements Function<Exception, Object> {
    public final Object owner;
    public final int kind;

    public FallbackHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Exception e) {
        return new SignalResult(null, -1, 0);
    }
}
