package evdarix.milibrisreader;

/** Something holding work back until it is flushed. */
public interface Flushable2 {
    void flush();
}
