package evdarix.milibrisreader;

/**
 * Turns one ConvertInput into a NetworkResponse; each implementation defines the mapping.
 */
public interface Converter {
    NetworkResponse convert(ConvertInput input);
}
