package evdarix.milibrisreader;

/** A call that gives a result and may fail with a checked exception. */
public interface CheckedCallable {

    Object call() throws Exception;
}
