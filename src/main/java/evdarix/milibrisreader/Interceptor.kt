package evdarix.milibrisreader

/** One step of an image request's chain: it may change the request, then proceeds or answers. */
interface Interceptor {
    suspend fun intercept(chain: RealInterceptorChain): ImageResult
}
