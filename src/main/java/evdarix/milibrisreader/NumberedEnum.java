package evdarix.milibrisreader;

/**
 * An enum constant that carries the number it is written as on the wire.
 */
public interface NumberedEnum {
    int getValue();
}
