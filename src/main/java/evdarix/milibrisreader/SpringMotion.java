package evdarix.milibrisreader;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * A property of a target object animated by a spring: the frame scheduler steps its value and
 * velocity, keeps it between the bounds and tells the end listeners once it settles.
 */
public final class SpringMotion {
    public final Object target;
    public final FloatPropertyCompat<Object> property;
    public final SpringConfig spring = new SpringConfig();
    public final ArrayList<Object> endListeners = new ArrayList<>();
    public long lastFrameTime;
    public float value;
    public float velocity;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    /** A final position asked for during a frame; Float.MAX_VALUE when there is none. */
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    public boolean startValueSet;

    public SpringMotion(Object target, FloatPropertyCompat<Object> property) {
        this.target = target;
        this.property = property;
    }

    /** Writes the animated value to the target's property. */
    public void setPropertyValue(float value) {
        property.setValue(target, value);
    }
}
