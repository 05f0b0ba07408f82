package evdarix.milibrisreader;

/** Holds one value, passed through a fold unchanged. */
public final class ValueHolder5 {
    public Object value;
}
