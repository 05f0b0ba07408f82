/*
 * Turns one method parameter's value into the request body: null is rejected, and the converter's
 * output is cast to MutationBody and stored on the draft, replacing any earlier body.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends RequestParamHandler
{
    public final BodyConverter converter;
    public final Method method;
    public final int parameterIndex;
    
    public BodyParameterHandler(final Method method, final int parameterIndex, final BodyConverter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }
    
    @Override
    public final void apply(final HttpRequestDraft requestBuilder, final Object o) {
        final int parameterIndex = this.parameterIndex;
        final Method method = this.method;
        if (o == null) {
            throw ServiceMethodErrors.parameterError(method, parameterIndex, "Body parameter value must not be null.");
        }
        MutationBody convert;
        try {
            convert = (MutationBody)this.converter.convert(o);
        }
        catch (IOException ex) {
            // Rethrows a conversion failure as a parameter error naming the method, the index and
            // the value, with the IOException as its cause.
            throw ServiceMethodErrors.parameterError(method, ex, parameterIndex, "Unable to convert " + o + " to RequestBody");
        }
        requestBuilder.body = convert;
    }
}
