package evdarix.milibrisreader;

/** The encoder interface {@link ObjectEncoder2} under the name some callers use. */
public interface ObjectEncoder extends ObjectEncoder2 {
}
