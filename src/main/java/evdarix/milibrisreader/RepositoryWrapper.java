/*
 * Final RepositoryBase subtype that only passes its DataRepository to the base constructor.
 */
package evdarix.milibrisreader;

public final class RepositoryWrapper extends RepositoryBase {

    public RepositoryWrapper(DataRepository dataRepository) {
        super(dataRepository);
    }
}
