package evdarix.milibrisreader;

/** The consent SDK's notice loader, handed out by its module. */
public final class ConsentLoader {
}
