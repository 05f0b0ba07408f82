package evdarix.milibrisreader;

/** Listener of an image request's progress, handed along the interceptor chain. */
public interface ImageEventListener {
}
