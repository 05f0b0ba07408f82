package evdarix.milibrisreader;

/** Deals with a failure met while writing to a sink. */
public interface FailureHandler {
    void handle(Exception error, SinkWriter writer);
}
