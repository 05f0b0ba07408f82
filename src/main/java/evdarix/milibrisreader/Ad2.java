package evdarix.milibrisreader;

/** An ad of the Amazon ad SDK, loaded for one request and rendered by its loader. */
public interface Ad2 {
}
