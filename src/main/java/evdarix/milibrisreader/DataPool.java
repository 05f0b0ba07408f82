package evdarix.milibrisreader;

/** A pool of reusable data buffers. */
public interface DataPool {
}
