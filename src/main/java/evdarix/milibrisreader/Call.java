package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One request to a web service, run now with {@link #execute} or in the background with
 * {@link #enqueue}. Service interfaces return it through {@link #ADAPTER_FACTORY}, which wraps
 * Retrofit's own call.
 */
public interface Call<T> {
    /** Lets Retrofit service methods return a {@code Call}. */
    CallAdapter.Factory ADAPTER_FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new RetrofitCall<>(call);
                }
            };
        }
    };

    /** Runs the request now; a network failure comes out as an {@link UncheckedIOException}. */
    ApiResponse<T> execute();

    /** Runs the request in the background and reports to the callback on the main thread. */
    void enqueue(ActionSource callback);

    void cancel();

    boolean isCanceled();

    /** A {@link Call} handed on to a Retrofit call. */
    final class RetrofitCall<T> implements Call<T> {
        private final retrofit2.Call<T> call;

        RetrofitCall(retrofit2.Call<T> call) {
            this.call = call;
        }

        @Override
        public ApiResponse<T> execute() {
            try {
                return new ApiResponse<>(call.execute());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void enqueue(ActionSource callback) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> ignored, Response<T> response) {
                    mainThread.post(() -> callback.onResponse(RetrofitCall.this, new ApiResponse<>(response)));
                }

                @Override
                public void onFailure(retrofit2.Call<T> ignored, Throwable t) {
                    mainThread.post(() -> callback.onFailure(RetrofitCall.this, t));
                }
            });
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }
    }
}
