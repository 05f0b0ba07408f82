package evdarix.milibrisreader;

/**
 * The declared type of a protocol-buffer field, in the order the codecs switch on: with the Java
 * type of its values and the wire type of its tag.
 */
public enum WireFieldType {
    DOUBLE(WireJavaType.DOUBLE, 1),
    FLOAT(WireJavaType.FLOAT, 5),
    INT64(WireJavaType.LONG, 0),
    UINT64(WireJavaType.LONG, 0),
    INT32(WireJavaType.INT, 0),
    FIXED64(WireJavaType.LONG, 1),
    FIXED32(WireJavaType.INT, 5),
    BOOL(WireJavaType.BOOLEAN, 0),
    STRING(WireJavaType.STRING, 2),
    GROUP(WireJavaType.MESSAGE, 3),
    MESSAGE(WireJavaType.MESSAGE, 2),
    BYTES(WireJavaType.BYTE_STRING, 2),
    UINT32(WireJavaType.INT, 0),
    ENUM(WireJavaType.ENUM, 0),
    SFIXED32(WireJavaType.INT, 5),
    SFIXED64(WireJavaType.LONG, 1),
    SINT32(WireJavaType.INT, 0),
    SINT64(WireJavaType.LONG, 0);

    public final WireJavaType javaType;
    public final int wireType;

    WireFieldType(WireJavaType javaType, int wireType) {
        this.javaType = javaType;
        this.wireType = wireType;
    }
}
