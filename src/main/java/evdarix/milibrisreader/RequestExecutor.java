/*
 * Runs one request through a per-request component graph. Each of the three constructors stores a
 * different input object and a matching kind. execute first writes the request info, bundle and a
 * new CallbackBundle into the shared FutureChainBuilder, and it sets the owner only when the v4
 * flag is on. It then checks that the needed pieces are set, builds the component for that kind
 * over graph.parent with a ChainWrapper around the builder, and returns the factory's created
 * result passed through wrap.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class RequestExecutor extends RequestExecutorBase {
    final public ResultListener listener;
    final public ComponentGraph config;
    /**
     * One builder is shared by every execute call on this instance; each call overwrites name,
     * pendingFuture and future, and any field a call does not assign keeps the value from an
     * earlier call.
     */
    final public FutureChainBuilder context;
    /**
     * Holds an AdapterConfig, a MultiRoleHolder or a FutureGroup, depending on the constructor;
     * execute casts it back according to kind, so kind and input must stay paired.
     */
    final public Object input;
    final public CallbackRegistry callbacks;
    final public ReaderState request;
    /**
     * Picks the branch in execute: 0 is set by the AdapterConfig constructor, 1 by the
     * MultiRoleHolder one and 2 by the FutureGroup one.
     */
    final public int kind;

    public RequestExecutor(ComponentGraph config, FutureChainBuilder futureChainBuilder, MultiRoleHolder multiRoleHolder, ReaderState state, CallbackRegistry callbackRegistry, ResultListener resultListener) {
        this.kind = 1;
        this.config = config;
        this.context = futureChainBuilder;
        this.input = multiRoleHolder;
        this.request = state;
        this.callbacks = callbackRegistry;
        this.listener = resultListener;
    }

    public RequestExecutor(ComponentGraph config, AdapterConfig adapterConfig, FutureChainBuilder futureChainBuilder, ReaderState state, CallbackRegistry callbackRegistry, ResultListener resultListener) {
        this.kind = 0;
        this.config = config;
        this.input = adapterConfig;
        this.context = futureChainBuilder;
        this.request = state;
        this.callbacks = callbackRegistry;
        this.listener = resultListener;
    }

    public RequestExecutor(ComponentGraph config, FutureChainBuilder futureChainBuilder, ReaderState state, FutureGroup futureGroup, CallbackRegistry callbackRegistry, ResultListener resultListener) {
        this.kind = 2;
        this.config = config;
        this.context = futureChainBuilder;
        this.request = state;
        this.input = futureGroup;
        this.callbacks = callbackRegistry;
        this.listener = resultListener;
    }

    /**
     * The three branches differ only in which component they build and which inputs they check;
     * the builder setup and the wrap(create()) return are common to all of them.
     */
    @Override
    public final PendingResult execute(RequestInfo requestInfo, Bundle bundle, RequestOptions requestOptions, ResponseCallback responseCallback) {
        int i = this.kind;
        ComponentGraph graph = this.config;
        CallbackRegistry callbackRegistry = this.callbacks;
        FutureChainBuilder futureChainBuilder = this.context;
        switch (i) {
            case 0:
                futureChainBuilder.name = requestInfo;
                futureChainBuilder.pendingFuture = bundle;
                futureChainBuilder.future = new CallbackBundle(responseCallback, requestOptions, callbackRegistry);
                // When the v4 flag is off, owner is left untouched and may still hold the listener
                // stored by an earlier call.
                if ((Boolean) ConfigKeys.v4.get()) {
                    futureChainBuilder.owner = this.listener;
                }
                AdapterConfig adapterConfig = (AdapterConfig) this.input;
                ChainWrapper wrapper = new ChainWrapper(futureChainBuilder);
                IndexedHolder holder = new IndexedHolder(null, 7);
                ReaderState state = this.request;
                // Both the state and the adapter config are checked as set before the component
                // that takes them is constructed.
                BuilderChecks.requireSet(ReaderState.class, state);
                BuilderChecks.requireSet(AdapterConfig.class, adapterConfig);
                ResultFactory resultFactory = (ResultFactory) new AdapterComponent(graph.parent, holder, adapterConfig, new IndexedFactory(26), state, wrapper, new IndexedSupplier(10), null, null).resultProvider.get();
                return resultFactory.wrap(resultFactory.create());
            case 1:
                futureChainBuilder.name = requestInfo;
                futureChainBuilder.pendingFuture = bundle;
                futureChainBuilder.future = new CallbackBundle(responseCallback, requestOptions, callbackRegistry);
                if ((Boolean) ConfigKeys.v4.get()) {
                    futureChainBuilder.owner = this.listener;
                }
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.input;
                ChainWrapper holderWrapper = new ChainWrapper(futureChainBuilder);
                IndexedFactory holderFactory = new IndexedFactory(26);
                IndexedSupplier holderSupplier = new IndexedSupplier(10);
                ReaderState holderState = this.request;
                // Same check pattern as kind 0, with the MultiRoleHolder in place of the adapter
                // config.
                BuilderChecks.requireSet(ReaderState.class, holderState);
                BuilderChecks.requireSet(MultiRoleHolder.class, multiRoleHolder);
                ResultFactory holderResult = (ResultFactory) new HolderComponent(graph.parent, holderFactory, holderState, holderWrapper, holderSupplier, multiRoleHolder, null, null).resultProvider.get();
                return holderResult.wrap(holderResult.create());
            // Handles kind 2, the only other value a constructor sets; here only ReaderState is
            // checked, because the group is optional.
            default:
                futureChainBuilder.name = requestInfo;
                futureChainBuilder.pendingFuture = bundle;
                futureChainBuilder.future = new CallbackBundle(responseCallback, requestOptions, callbackRegistry);
                // The group is attached only under the u4 flag and only when non-null; otherwise
                // futures keeps whatever an earlier call stored there.
                if (((Boolean) ConfigKeys.u4.get())) {
                    FutureGroup futureGroup = (FutureGroup) this.input;
                    if (futureGroup != null) {
                        futureChainBuilder.futures = futureGroup;
                    }
                }
                if ((Boolean) ConfigKeys.v4.get()) {
                    futureChainBuilder.owner = this.listener;
                }
                ChainWrapper defaultWrapper = new ChainWrapper(futureChainBuilder);
                IndexedFactory defaultFactory = new IndexedFactory(26);
                IndexedSupplier defaultSupplier = new IndexedSupplier(10);
                ReaderState defaultState = this.request;
                BuilderChecks.requireSet(ReaderState.class, defaultState);
                // Unlike the other branches, this factory comes from the component's result method
                // instead of a provider field, so no cast is needed.
                ResultFactory defaultResult = new DefaultComponent(graph.parent, defaultFactory, defaultState, defaultWrapper, defaultSupplier, null, null).result();
                return defaultResult.wrap(defaultResult.create());
        }
    }
}
