/*
 * Picks converters by declared type. Request bodies whose raw type is a MutationBody get a single
 * shared converter, and response types choose among streaming, buffered, Void and optional Unit
 * converters. A null return means this factory offers no converter for that type.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ConverterFactory extends ConverterFactoryBase {
    /**
     * Starts false, so the Unit converter is only offered after another caller sets it; it is
     * cleared for good once the Unit class fails to load.
     */
    public boolean converterEnabled;

    @Override
    public final Converter bodyConverter(Type type) {
        if (MutationBody.class.isAssignableFrom(RequestFactory.getRawType(type))) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public final Converter responseConverter(Type type, Annotation[] annotationArr, ServiceClient retrofit) {
        if (type == HttpResponseBody.class) {
            // Methods carrying the streaming annotation get PageLoader instead of the buffering
            // converter.
            if (RequestFactory.isAnnotationPresent(annotationArr, StreamingAnnotation.class)) {
                return PageLoader.INSTANCE;
            }
            return BufferingConverter.INSTANCE;
        } else if (type == Void.class) {
            return SwitchedProvider.ONE;
        } else {
            if (this.converterEnabled) {
                // The optional type may be missing from the runtime class path.
                try {
                    if (type == Unit.class) {
                        return MediaBrowserConnector.INSTANCE;
                    }
                } catch (NoClassDefFoundError ignored) {
                    // Clearing the flag makes later calls skip this lookup instead of hitting the
                    // same load failure again.
                    this.converterEnabled = false;
                }
            }
            return null;
        }
    }
}
