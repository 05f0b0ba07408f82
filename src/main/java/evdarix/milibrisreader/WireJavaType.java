package evdarix.milibrisreader;

/**
 * The Java type a protocol-buffer field value takes.
 */
public enum WireJavaType {
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    BOOLEAN,
    STRING,
    BYTE_STRING,
    ENUM,
    MESSAGE
}
