package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type key under which encoders are registered.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PayloadType {
    int tag();
}
