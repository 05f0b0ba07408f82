package evdarix.milibrisreader;

/** Task run with the value it is handed. */
public interface RunnableTask {
    void invoke(Object value);
}
