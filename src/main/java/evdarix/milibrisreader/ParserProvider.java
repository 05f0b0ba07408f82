package evdarix.milibrisreader;

/** Source of a component's parser services. */
public interface ParserProvider {
}
