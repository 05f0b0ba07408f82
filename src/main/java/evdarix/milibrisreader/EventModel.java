package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type key under which the event encoder is registered.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventModel {
    int tag();
}
