package evdarix.milibrisreader;

/**
 * What a notification style works on: the context and the platform builder. Instances also serve
 * as merged holders of a few small services, each user reading only the fields of its own kind.
 */
public final class NotificationBuilderParams {
    public final Object context;
    public Object builder;
    public Object settings;
    public Object provider;
    public Object dispatchConfig;
    public Object interceptor;
    public Object handler;
    public Object handlers;
    public Object successCounter;
    public Object failureCounter;

    public NotificationBuilderParams(Object context) {
        this.context = context;
    }
}
