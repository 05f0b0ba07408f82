package evdarix.milibrisreader;

/**
 * A dependency the created component asks the registry for.
 */
public interface RequiredComponent {
}
