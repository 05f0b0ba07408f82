/*
 * Holds a payload and a status code in final fields. The tag goes to the AbstractTagged base.
 */
package evdarix.milibrisreader;

public final class DataStoreData extends AbstractTagged {
    public final Object payload;
    public final int statusCode;

    public DataStoreData(int statusCode, int tag, Object payload) {
        super(tag);
        this.payload = payload;
        this.statusCode = statusCode;
    }
}
