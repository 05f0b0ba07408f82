package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Field property of an encoded message: the tag number the field is written under.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSchema {
    int tag();
}
