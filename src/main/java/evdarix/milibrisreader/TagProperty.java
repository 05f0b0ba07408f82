package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Property of an encoded field: its tag number in the binary encoding.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TagProperty {
    int tag();
}
