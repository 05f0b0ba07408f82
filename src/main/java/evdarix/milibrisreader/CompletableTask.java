package evdarix.milibrisreader;

/** A piece of work that is marked complete from outside. */
public interface CompletableTask {
    void complete();
}
