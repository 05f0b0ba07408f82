package evdarix.milibrisreader;

import android.animation.Animator;

import java.util.ArrayList;

/** An animated change of a layout: the animators it runs and the listeners told of its end. */
public abstract class Transition {
    /** Animators started by this transition and not yet ended. */
    public final ArrayList<Animator> runningAnimators = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<>();

    public Transition addListener(Object listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(Object listener) {
        listeners.remove(listener);
        return this;
    }
}
