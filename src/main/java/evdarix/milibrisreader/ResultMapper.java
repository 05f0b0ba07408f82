package evdarix.milibrisreader;

/** Maps a result to another value; {@link #transform} gives the mapped value as a pending result. */
public interface ResultMapper {

    Object apply(Object obj);

    default PendingResult transform(Object obj) throws Exception {
        return (PendingResult) apply(obj);
    }
}
