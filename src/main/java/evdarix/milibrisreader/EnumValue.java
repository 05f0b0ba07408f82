package evdarix.milibrisreader;

/**
 * A protocol-buffer enum constant, written as its number.
 */
public interface EnumValue {
    int getNumber();
}
