package evdarix.milibrisreader;

/** Makes a new instance of one type, as the JSON reader needs them. */
public interface ObjectFactory extends ObjectConstructor {
}
