/*
 * Lists the field kinds with the default value each starts from: zero for the numeric kinds,
 * false, an empty string, ImmutableBytes.EMPTY, and null for ENUM and MESSAGE, so callers reading
 * defaultValue must handle null for those two.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public enum JavaFieldType {
    INT(Integer.valueOf(0)),

    LONG(Long.valueOf(0L)),

    FLOAT(Float.valueOf(0.0f)),

    DOUBLE(Double.valueOf(0.0d)),

    BOOLEAN(Boolean.FALSE),

    STRING(""),

    BYTE_STRING(ImmutableBytes.EMPTY),

    ENUM(null),

    MESSAGE(null);

    public final Object defaultValue;

    private JavaFieldType(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
