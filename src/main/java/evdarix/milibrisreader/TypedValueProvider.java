package evdarix.milibrisreader;

/**
 * Each getter returns a boxed type, so a null result is possible.
 */
public interface TypedValueProvider {
    Boolean getFlag();

    Double getRatio();

    TimeUnitConstants getKeyFormat();

    Object resolve(u91 continuation);
}
