package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a lifecycle observer to be called on the given lifecycle event. The method
 * takes no argument, the owner, or the owner and the event (ON_ANY only).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LifecycleEventAnnotation {
    Lifecycle.Event value();
}
