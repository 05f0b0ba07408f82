package evdarix.milibrisreader;

/** One step of setting up an SDK component: it is handed a value and its context. */
public interface ConfigStep {
    void accept(Object value, ConsumerContext context);
}
