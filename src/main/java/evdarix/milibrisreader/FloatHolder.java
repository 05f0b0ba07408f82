package evdarix.milibrisreader;

/** A mutable float shared between its readers and writers. */
public final class FloatHolder {
    public float value;
}
