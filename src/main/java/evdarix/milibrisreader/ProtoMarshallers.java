package evdarix.milibrisreader;

/** Settings shared by the message marshallers of remote calls. */
public final class ProtoMarshallers {
    public static volatile ExtensionRegistry registry = ExtensionRegistry.getEmptyRegistry();

    private ProtoMarshallers() {
    }
}
