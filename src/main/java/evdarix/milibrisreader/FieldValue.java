package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a property of an encoded record with its protobuf field number.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldValue {
    int tag();
}
