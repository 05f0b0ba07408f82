package evdarix.milibrisreader;

/** A child told through {@link ErrorHandlingSubscriber} that the job it hangs from has failed. */
public interface DownstreamSubscriber {
    void emit(Object parent);
}
