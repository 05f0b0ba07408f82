package evdarix.milibrisreader;

import com.google.gson.JsonIOException;

/** Stands in for a type that cannot be made: making an instance fails with the stored message. */
public final class FailingFactory implements ObjectFactory {
    public final String message;
    public final int kind;

    public FailingFactory(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(this.message);
    }
}
