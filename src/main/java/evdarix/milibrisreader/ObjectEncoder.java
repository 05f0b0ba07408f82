package evdarix.milibrisreader;

/** Writes an object into an encoding context; the app's {@link Callback2} encoder under the name some callers use. */
public interface ObjectEncoder extends Callback2 {
}
