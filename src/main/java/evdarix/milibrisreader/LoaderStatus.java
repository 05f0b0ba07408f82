package evdarix.milibrisreader;

/** Whether a loader has finished or was cancelled; a loader in either state is not cancelled again. */
public final class LoaderStatus {
    public boolean finished;
    public boolean cancelled;
}
