package evdarix.milibrisreader;

/** Told of an event on a watched file, with the path it concerns. */
public interface FileEventCallback {
    void invoke(String path);
}
