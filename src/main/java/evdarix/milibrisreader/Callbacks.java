package evdarix.milibrisreader;

/** Receives the three kinds of string events a DispatchRunnable5 hands on. */
public interface Callbacks {
    void onPrimaryEvent(String value);

    void onSecondaryEvent(String value);

    void onOtherEvent(String value);
}
