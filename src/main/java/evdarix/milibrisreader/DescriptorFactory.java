package evdarix.milibrisreader;

/** Makes, on demand, the descriptor of one JSON element kind (kinds 15 to 19). */
public final class DescriptorFactory {
    public final int kind;

    public DescriptorFactory(int kind) {
        this.kind = kind;
    }

    public ElementDescriptor create() {
        switch (kind) {
            case 15:
                return new DeferredDescriptor("kotlinx.serialization.json.JsonPrimitive");
            case 16:
                return new DeferredDescriptor("kotlinx.serialization.json.JsonNull");
            case 17:
                return new DeferredDescriptor("kotlinx.serialization.json.JsonLiteral");
            case 18:
                return new DeferredDescriptor("kotlinx.serialization.json.JsonObject");
            default:
                return new DeferredDescriptor("kotlinx.serialization.json.JsonArray");
        }
    }
}
