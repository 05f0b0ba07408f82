package evdarix.milibrisreader;

/** Hands the display it knows to a sink. */
public interface DisplayProvider {
    void attachCallback(DisplaySink target);
}
