package evdarix.milibrisreader;

/** Tells whether a decoder can handle a track format. */
public interface ChunkMatcher {
    boolean supports(ChunkFilter format) throws ProcessingException;
}
