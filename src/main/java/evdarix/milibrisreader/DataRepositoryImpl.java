/*
 * Final subclass of DataRepositoryBase that adds nothing and passes the given repository straight
 * to the base constructor.
 */
package evdarix.milibrisreader;

public final class DataRepositoryImpl extends DataRepositoryBase {
    public DataRepositoryImpl(DataRepository dataRepository) {
        super(dataRepository);
    }
}
