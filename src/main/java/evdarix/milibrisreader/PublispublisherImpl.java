package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Publishes the states of a screen's load to its observers; the latest state is kept, so an
 * observer that comes later still receives it. States may be published from any thread.
 */
public final class PublispublisherImpl extends RelationRef {
    private final MutableLiveData<Object> states = new MutableLiveData<>();

    public void emit(Object state) {
        states.postValue(state);
    }

    public void post(Object state) {
        emit(state);
    }

    public Object getValue() {
        return states.getValue();
    }

    public void observe(LifecycleOwner owner, Observer<Object> observer) {
        states.observe(owner, observer);
    }
}
