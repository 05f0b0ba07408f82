package evdarix.milibrisreader;

/** The first of the two services a {@link ServicePair} bundles. */
public interface PrimaryService {
}
