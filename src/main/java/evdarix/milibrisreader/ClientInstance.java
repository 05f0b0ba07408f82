package evdarix.milibrisreader;

/** A client built from its parameters: context, settings, provider and dispatch config. */
public final class ClientInstance {
    public final NotificationBuilderParams params;

    public ClientInstance(NotificationBuilderParams params) {
        this.params = params;
    }
}
