package evdarix.milibrisreader;

/** Source of a component's image services. */
public interface ImageProvider {
}
