package evdarix.milibrisreader;

/** An encoder for one type of object: writes its fields into the context (see {@link Callback2}). */
public interface ObjectEncoder2 extends Callback2 {
}
