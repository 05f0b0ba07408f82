package evdarix.milibrisreader;

/** A seek map read from a stream's own index of its chunks. */
public interface SeekableMap extends SeekMap {
}
