package evdarix.milibrisreader;

/**
 * One of the six parts a {@link ComponentHolder} takes from its {@link ComponentBuilder}.
 */
public interface PrimaryComponent {
}
