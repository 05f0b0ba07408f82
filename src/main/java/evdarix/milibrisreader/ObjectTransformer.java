package evdarix.milibrisreader;

/** Transforms one object into another. */
public interface ObjectTransformer {
    Object apply(Object input);
}
