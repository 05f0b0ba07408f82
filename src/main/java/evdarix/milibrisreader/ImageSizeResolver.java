package evdarix.milibrisreader;

/** Gives the size an image request should be decoded at; may suspend until it is known. */
public interface ImageSizeResolver {

    Object resolveSize(SuspendingContinuation2 continuation);
}
