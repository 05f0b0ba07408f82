package evdarix.milibrisreader;

/** Turns a stored value into its text form and back. */
public interface StringConverter {
    Object deserialize(String text);

    String serialize(Object value);
}
