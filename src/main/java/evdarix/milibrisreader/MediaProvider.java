package evdarix.milibrisreader;

/** Source of a component's media services. */
public interface MediaProvider {
}
