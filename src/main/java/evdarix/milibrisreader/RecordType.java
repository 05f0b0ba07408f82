package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type key under which encoders are registered; its tag numbers the field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RecordType {
    int tag();
}
