package evdarix.milibrisreader;

/** Takes the ad information a request produced, or null when there is none. */
public interface InfoConsumer {
    void accept(Object info);
}
