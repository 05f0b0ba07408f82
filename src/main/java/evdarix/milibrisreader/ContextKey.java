package evdarix.milibrisreader;

/**
 * Key of an element of a {@link CoroutineContext}; keys are compared by identity.
 */
public interface ContextKey {
    /** The key of a context's dispatcher, the {@link ContextInterceptor}. */
    ContextKey INTERCEPTOR = new ContextKey() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };
    ContextKey KEY = INTERCEPTOR;
    ContextKey INTERCEPTOR_KEY = INTERCEPTOR;
    /** The key of a context's handler of uncaught errors, the {@link CoroutineErrorHandler}. */
    ContextKey ERROR_HANDLER = new ContextKey() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };
}
