/*
 * Creates a VendorUrlStateFlow store and a StateFlowView over it. It also builds a scope from a
 * NoRetryFilter combined with the given dispatcher, which getClass() requires to be non-null.
 */
package evdarix.milibrisreader;

public final class StoreHolder {
    public final VendorUrlStateFlow store;
    public final StateFlowView storeFlow;
    public final ContextBoundScope scope;

    public StoreHolder(kotlinx.coroutines.CoroutineDispatcher contextInterceptor) {
        contextInterceptor.getClass();
        VendorUrlStateFlow vendorUrlStateFlow = new VendorUrlStateFlow();
        this.store = vendorUrlStateFlow;
        StateFlowView flowView = new StateFlowView(vendorUrlStateFlow);
        this.storeFlow = flowView;
        NoRetryFilter retryFilter = new NoRetryFilter();
        this.scope = CoroutineUtils2.wrapWithDefault(ContextCombiner.plus(retryFilter, contextInterceptor));
    }


}
