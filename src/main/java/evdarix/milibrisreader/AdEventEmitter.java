package evdarix.milibrisreader;

/** Held by an {@link AdSession}; no file gives its data or calls on it. */
public class AdEventEmitter {
}
