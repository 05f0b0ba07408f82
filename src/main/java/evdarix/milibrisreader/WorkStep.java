package evdarix.milibrisreader;

/** A piece of work run on its own when a task comes due. */
public interface WorkStep {
    void doWork();
}
