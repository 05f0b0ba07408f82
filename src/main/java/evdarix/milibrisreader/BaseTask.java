package evdarix.milibrisreader;

/** A flow built on another one: the operator reads its items from {@link #source}. */
public abstract class BaseTask extends BaseEmitter {
    public final BaseEmitter source;

    protected BaseTask(BaseEmitter source) {
        this.source = java.util.Objects.requireNonNull(source, "source is null");
    }
}
