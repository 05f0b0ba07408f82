/*
 * Binds a DataRepository to AbstractRepositoryAdapter and adds nothing of its own.
 */
package evdarix.milibrisreader;

public final class DataRepositoryAdapter extends AbstractRepositoryAdapter {
    public DataRepositoryAdapter(DataRepository dataRepository) {
        super(dataRepository);
    }
}
