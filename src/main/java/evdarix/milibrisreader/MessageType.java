package evdarix.milibrisreader;

/** A protocol-buffer enum constant; such values are not allowed as map keys or hashed as plain values. */
public interface MessageType extends EnumValue {
}
