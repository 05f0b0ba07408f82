package evdarix.milibrisreader;

/** Gives the size an image request should be decoded at; may suspend until it is known. */
public interface SizeResolver {

    Object resolveSize(SuspendingContinuation2 continuation);
}
