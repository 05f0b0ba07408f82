package evdarix.milibrisreader;

/** The consent SDK's store for the consent values of the session, handed out by its module. */
public final class ConsentStorage {
}
