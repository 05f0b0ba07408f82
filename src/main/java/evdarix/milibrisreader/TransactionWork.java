package evdarix.milibrisreader;

/** Work run inside one database transaction; its result is returned once committed. */
public interface TransactionWork {
    Object process();
}
