package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * A record of optional values that a serializer reads as a map from field index to value.
 */
public abstract class FieldValues {
    public abstract HashMap toMap();
}
