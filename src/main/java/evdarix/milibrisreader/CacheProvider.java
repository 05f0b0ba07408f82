package evdarix.milibrisreader;

/** Cache an ad loader keeps its loaded ads in. */
public interface CacheProvider {
}
