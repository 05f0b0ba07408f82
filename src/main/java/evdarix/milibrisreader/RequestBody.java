package evdarix.milibrisreader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A request body built from text by {@link RequestFactory}. Retrofit sends it, through
 * {@link #CONVERTER_FACTORY}, as the OkHttp body it hands on to.
 */
public abstract class RequestBody extends MutationBody {
    /** Lets Retrofit service methods take a {@code RequestBody}, or a {@code MutationBody} given one, as their {@code @Body}. */
    public static final Converter.Factory CONVERTER_FACTORY = new Converter.Factory() {
        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            Class<?> raw = getRawType(type);
            return raw == MutationBody.class || RequestBody.class.isAssignableFrom(raw) ? (Converter<MutationBody, okhttp3.RequestBody>) body -> ((RequestBody) body).toOkHttp() : null;
        }
    };

    /** The same body as OkHttp sends it. */
    public abstract okhttp3.RequestBody toOkHttp();
}
