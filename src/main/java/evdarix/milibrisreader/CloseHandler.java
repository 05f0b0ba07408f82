package evdarix.milibrisreader;

/** Closes an ad; the flag asks for the close to go through. */
public interface CloseHandler {
    void handle(boolean close);
}
