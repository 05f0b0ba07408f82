package evdarix.milibrisreader;

import java.io.IOException;

/** Reading the stored data failed; the store falls back to writing the data it holds. */
public class StorageReadException extends IOException {
    public StorageReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
