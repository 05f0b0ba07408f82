package evdarix.milibrisreader;

import androidx.lifecycle.MutableLiveData;

/** A value the screens observe, such as the music session's playback state. */
public class LiveValue<T> extends MutableLiveData<T> {
    public LiveValue() {
    }

    public LiveValue(T value) {
        super(value);
    }
}
