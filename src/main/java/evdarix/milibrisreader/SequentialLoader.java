package evdarix.milibrisreader;

/** Something that loads media in sequence and can be asked to continue. */
public interface SequentialLoader {
}
