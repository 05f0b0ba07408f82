package evdarix.milibrisreader;

/** The second of the two services a {@link ServicePair} bundles. */
public interface SecondaryService {
}
