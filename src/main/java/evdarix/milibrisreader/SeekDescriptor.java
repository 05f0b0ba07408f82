package evdarix.milibrisreader;

/** Says where a stream can be seeked to and at which byte positions. */
public interface SeekDescriptor {
}
