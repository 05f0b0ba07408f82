package evdarix.milibrisreader;

import java.io.Closeable;

/** Binds values to the numbered parameters (from 1) of a compiled SQL statement. */
public interface StatementBinder extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    @Override
    void close();
}
