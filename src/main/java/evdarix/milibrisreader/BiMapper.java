package evdarix.milibrisreader;

/** Maps a pair of values to one result. */
public interface BiMapper {
    Object mapSecond(Object first, Object second);
}
