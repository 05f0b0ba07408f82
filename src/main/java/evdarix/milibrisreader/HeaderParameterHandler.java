/*
 * Applies one method parameter to an HttpRequestBuilder, in the mode chosen at construction. Mode
 * 0 adds every entry of a Map as a header. Mode 1 copies a Keyer of name and value pairs into the
 * builder's headersBuilder. Any other mode sets the parameter's string form as the relative URL.
 * Null input throws through RequestFactory.parameterError, which is given the method and parameter
 * index.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Method;
import java.util.Map;

public final class HeaderParameterHandler extends RequestParameterHandler {

    @Override
    public final void apply(final HttpRequestBuilder requestBuilder, final Object o) {
        int mode = this.mode;
        if (mode == 0 || mode == 1) {
            if (mode != 1) {
                final Map<String, ?> map = (Map) o;
                if (map == null) {
                    throw RequestFactory.parameterError(this.method, this.parameterIndex, "Header map was null.");
                }
                for (final Map.Entry<?, ?> entry : map.entrySet()) {
                    // Keys are cast to String, so a non-String key throws ClassCastException
                    // before the null check.
                    String key = (String) entry.getKey();
                    if (key == null) {
                        throw RequestFactory.parameterError(this.method, this.parameterIndex, "Header map contained null key.");
                    }
                    Object value = entry.getValue();
                    if (value == null) {
                        throw RequestFactory.parameterError(this.method, this.parameterIndex, BooleanToStringHelper.concat("Header map contained null value for key '", key, "'."));
                    }
                    // Values are added through toString, so any non-null object is accepted.
                    requestBuilder.addHeader(key, value.toString());
                }
            } else {
                Keyer headers = (Keyer) o;
                if (headers == null) {
                    throw RequestFactory.parameterError(this.method, this.parameterIndex, "Headers parameter must not be null.");
                }
                final ComponentRegistry builder = requestBuilder.headersBuilder;
                // getClass() fails fast with NullPointerException when the request builder has no
                // headersBuilder.
                builder.getClass();
                int size = headers.size();
                int i = 0;
                while (i < size) {
                    // Pairs are copied by index from 0 to size-1, so an empty Keyer adds nothing.
                    builder.addUnsafe(headers.name(i), headers.value(i));
                    ++i;
                }
            }
        }else {
            if (o == null) {
                throw RequestFactory.parameterError(this.method, this.parameterIndex, "@Url parameter is null.");
            }
            requestBuilder.relativeUrl = o.toString();
        }
    }
    public final int mode;
    public final Method method;
    public final int parameterIndex;
    public HeaderParameterHandler(Method method, int parameterIndex, int caseIndex) {
        super();
        this.mode = caseIndex;
        this.method = method; this.parameterIndex = parameterIndex;
    }
}
