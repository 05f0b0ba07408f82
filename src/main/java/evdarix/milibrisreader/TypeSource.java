package evdarix.milibrisreader;

/** Gives the type code of what it describes. */
public interface TypeSource {
    int getType();
}
