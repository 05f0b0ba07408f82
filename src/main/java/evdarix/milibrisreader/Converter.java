package evdarix.milibrisreader;

/**
 * Turns one ConvertInput into a NetworkResponse2; each implementation defines the mapping.
 */
public interface Converter {
    NetworkResponse2 convert(ConvertInput input);
}
