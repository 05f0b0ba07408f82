package evdarix.milibrisreader;

/** Passed through {@link AdBannerHolder} to its repository factory; no file gives its data. */
public class FetchQuery {
}
