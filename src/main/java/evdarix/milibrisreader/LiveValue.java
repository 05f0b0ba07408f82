package evdarix.milibrisreader;

/** A value the screens observe, such as the music session's playback state. */
public class LiveValue extends LiveDataHolder {
    public LiveValue(Object value) {
        super(value);
    }
}
