package evdarix.milibrisreader;

/** Told when an in-app message's display timer starts and when the message must go. */
public interface MessageDisplayCallback {
    void start();

    void dismiss();
}
