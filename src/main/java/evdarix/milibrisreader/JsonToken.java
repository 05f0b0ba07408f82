package evdarix.milibrisreader;

/**
 * Tokens of a streaming JSON parser, with the numeric ids deserializers switch on.
 */
public enum JsonToken {
    NOT_AVAILABLE(-1),
    START_OBJECT(1),
    END_OBJECT(2),
    START_ARRAY(3),
    END_ARRAY(4),
    FIELD_NAME(5),
    VALUE_STRING(6),
    VALUE_NUMBER_INT(7),
    VALUE_NUMBER_FLOAT(8),
    VALUE_TRUE(9),
    VALUE_FALSE(10),
    VALUE_NULL(11),
    VALUE_EMBEDDED_OBJECT(12);

    public final int id;

    JsonToken(int id) {
        this.id = id;
    }
}
