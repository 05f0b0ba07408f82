/*
 * A setMetaData Command carrying one string, handed to Command and also kept for getMetaData.
 */
package evdarix.milibrisreader;

public final class SetMetaDataOperation extends Command {
    public final String metaData;

    public SetMetaDataOperation(String metaData) {
        super("setMetaData", metaData, 0);
        this.metaData = metaData;
    }

    @Override
    public final String getMetaData() {
        return this.metaData;
    }
}
