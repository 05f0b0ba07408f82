package evdarix.milibrisreader;

import io.reactivex.Flowable;

/**
 * Turns a trigger into the in-app messages to show for it. No file gives the campaigns a trigger
 * is matched against, so no message is found for any trigger.
 */
public final class SourceFunction implements MappingFunction {
    public final SourceRegistry registry;
    public final int kind;

    public SourceFunction(SourceRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public Object apply(Object trigger) {
        return Flowable.empty();
    }
}
