package evdarix.milibrisreader;

import androidx.lifecycle.MutableLiveData;

/** A value screens observe while they are active: AndroidX's {@link MutableLiveData}. */
public class LiveDataHolder extends MutableLiveData<Object> {
    public LiveDataHolder() {
    }

    public LiveDataHolder(Object value) {
        super(value);
    }
}
