package evdarix.milibrisreader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Makes the converters a service client uses for request and response bodies. A factory returns
 * null for a type it does not handle, and the client asks the next one.
 */
public abstract class ConverterFactoryBase {
    /** The converter that turns a request value of {@code type} into a body, or null. */
    public Converter bodyConverter(Type type) {
        return null;
    }

    /** The converter that turns a response body into a value of {@code type}, or null. */
    public Converter responseConverter(Type type, Annotation[] annotations, retrofit2.Retrofit client) {
        return null;
    }
}
