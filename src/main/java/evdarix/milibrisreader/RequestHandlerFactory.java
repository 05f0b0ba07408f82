/*
 * Builds request handlers that share one engine and one loader, dispatcher and resolver, all
 * created in the constructor. Each create call resolves its request first, then passes the result
 * and the shared parts to a new DefaultRequestHandler.
 */
package evdarix.milibrisreader;

public final class RequestHandlerFactory implements HandlerFactory {
    public final RequestEngine engine;
    public final CallbackAdapter2 builder;
    public final ExecutorHolder3 resolver;
    public final UtilityDispatcher holder;

    public RequestHandlerFactory(RequestEngine engine, RequestProvider provider) {
        CallbackAdapter2 loader = new CallbackAdapter2(provider, 9);
        ExecutorHolder3 requestResolver = new ExecutorHolder3(7);
        UtilityDispatcher dispatcher = new UtilityDispatcher(8);
        this.engine = engine;
        this.builder = loader;
        this.resolver = requestResolver;
        this.holder = dispatcher;
    }

    @Override
    public final RequestHandler create(HandlerRequest request) {
        // Resolution runs for every request, while the other collaborators are reused across all
        // handlers.
        ResolvedRequest resolved = this.resolver.resolve(request);
        return new DefaultRequestHandler(request, this.engine, this.builder, resolved, this.holder, null);
    }
}
