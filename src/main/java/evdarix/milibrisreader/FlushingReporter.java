package evdarix.milibrisreader;

/** A reporter whose queued reports its sender sends out when flushed. */
public final class FlushingReporter {
    // No file creates such a reporter; only the flush step reads its sender.
    public OutputChannel sender;
}
