package evdarix.milibrisreader;

/** Marks a handler told when a piece of work completes; the shared stub adapter is one. */
public interface CompletionHandler {
    void onTrigger(Trigger trigger, Completion completion);
}
