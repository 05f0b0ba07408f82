package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a property of a logged event with its protobuf field number.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtobufField {
    int tag();
}
