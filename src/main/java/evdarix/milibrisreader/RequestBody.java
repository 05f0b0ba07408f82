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
    /** Lets Retrofit service methods take a {@code RequestBody} as their {@code @Body}. */
    public static final Converter.Factory CONVERTER_FACTORY = new Converter.Factory() {
        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return RequestBody.class.isAssignableFrom(getRawType(type)) ? (Converter<RequestBody, okhttp3.RequestBody>) RequestBody::toOkHttp : null;
        }
    };

    /** The same body as OkHttp sends it. */
    public abstract okhttp3.RequestBody toOkHttp();
}
